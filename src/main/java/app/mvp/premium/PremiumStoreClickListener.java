/*
 * On click, dismisses the dialog and then asks LoginManager to open the store for the premium
 * screen, passing false as the second argument.
 */
package app.mvp.premium;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

public class PremiumStoreClickListener implements View.OnClickListener {

    public final PremiumMember premiumMember;
    public final AlertDialog dialog;

    public PremiumStoreClickListener(PremiumMember premiumMember, AlertDialog dialog){
        this.premiumMember = premiumMember;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        goToStore(v);
    }

    private void goToStore(View view){
        dialog.dismiss();

        LoginManager.getInstance().toStore(premiumMember, false);
    }
}
