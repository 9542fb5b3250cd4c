/*
 * Dismisses the held DialogFragment when run, and does nothing if it was constructed with a null
 * dialog.
 */
package app.mvp.premium;

import androidx.fragment.app.DialogFragment;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

public class DismissDialogTask implements Runnable {
    public final PremiumMember member;
    public final DialogFragment dialog;

    public DismissDialogTask(PremiumMember member, DialogFragment dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A null dialog makes run a no-op instead of throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
