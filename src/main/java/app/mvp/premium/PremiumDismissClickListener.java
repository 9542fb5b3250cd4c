/*
 * Click handler that only dismisses the dialog it was constructed with; the clicked view plays no
 * part in the result.
 */
package app.mvp.premium;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

public class PremiumDismissClickListener implements View.OnClickListener {

    public final PremiumMember premiumMember;
    public final AlertDialog dialog;

    public PremiumDismissClickListener(PremiumMember premiumMember, AlertDialog dialog){
        this.premiumMember = premiumMember;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dismissDialog(v);
    }

    private void dismissDialog(View view){
        dialog.dismiss();
    }
}
