/*
 * On dialog dismissal, sends a scene request for the host's aid through ChatManager unless the
 * activity's dialog-showing flag is set; MatchConfirmCallback sets that flag when the user chooses
 * to call.
 */
package app.match.host;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;
import in.evvelio.videochat.model.MatchHostResponse;

import chat.connection.ChatManager;

public class MatchDismissListener implements DialogInterface.OnDismissListener {

    public final AnQuickMatch quickMatch;
    public final MatchHostResponse hostResponse;

    public MatchDismissListener(AnQuickMatch quickMatch, MatchHostResponse hostResponse) {
        this.quickMatch = quickMatch;
        this.hostResponse = hostResponse;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!quickMatch.isDialogShowing()) {
            ChatManager.getInstance().sendSceneRequest(1, hostResponse.aid);
        }
    }
}
