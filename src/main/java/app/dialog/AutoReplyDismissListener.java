/*
 * When a dialog is dismissed, shows the auto-reply dialog once for female users, and only on the
 * day whose date is stored under is_show_record.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.user.UserManager;
import app.util.DateFormatter;
import app.util.PreferenceUtils;

public final class AutoReplyDismissListener implements DialogInterface.OnDismissListener {

    public final Context context;

    public AutoReplyDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The date is formatted from seconds, not milliseconds.
        String today = DateFormatter.formatDate(System.currentTimeMillis() / 1000L);
        if (UserManager.getManager().isFemale()) {
            if (!PreferenceUtils.getBoolean("is_show_auto_reply_dialog", false)
                    && TextUtils.equals(today, PreferenceUtils.getString("is_show_record", null))) {
                // The flag is saved before the dialog is shown, so later dismissals never show it
                // again, even if showing it fails.
                PreferenceUtils.saveBoolean("is_show_auto_reply_dialog", true);
                DialogHelper.showAutoReplyDialog(context);
            }
        }
    }
}
