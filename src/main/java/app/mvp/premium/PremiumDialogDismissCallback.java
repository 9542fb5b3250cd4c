/*
 * When the user confirms a dialog, runs PremiumMember's setupPayHelperFor on the premium screen
 * held here.
 */
package app.mvp.premium;

import app.dialog.DialogHelper;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

public class PremiumDialogDismissCallback implements DialogHelper.ConfirmCallback {

    public final PremiumMember premiumMember;

    public PremiumDialogDismissCallback(PremiumMember premiumMember){
        this.premiumMember = premiumMember;
    }

    @Override
    public void onConfirm() {
        PremiumMember.setupPayHelperFor(premiumMember);
    }
}
