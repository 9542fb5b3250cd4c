/*
 * Handles a received link by flagging the link wait, saving any link click id found in its query
 * string, then setting the app-link wait lock and starting the request. These steps run even when
 * the link is null.
 */
package app.referral;

import android.net.Uri;
import android.text.TextUtils;

public class ReferralLinkListener implements MatchHostValidator.HostValidationListener {
    public final CancelMatchDialogListener dialogListener;

    public ReferralLinkListener(CancelMatchDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onLinkReceived(String link) {
        CancelMatchDialogListener.getPrefHelper(dialogListener).setLinkWait(true);

        if (link != null) {
            Uri uri = Uri.parse(link);
            String linkClickId = uri.getQueryParameter(BranchKey.LinkClickID.getKey());
            // An empty or absent parameter leaves any earlier stored click id untouched.
            if (!TextUtils.isEmpty(linkClickId)) {
                CancelMatchDialogListener.getPrefHelper(dialogListener).setLinkClickId(linkClickId);
            }
        }

        // The lock is set before startRequest so the request starts already under it.
        CancelMatchDialogListener.getSession(dialogListener).setLock(ServerRequest.WaitLock.FB_APP_LINK_WAIT_LOCK);
        CancelMatchDialogListener.startRequest(dialogListener);
    }
}
