/*
 * Handles the phone login started from the premium dialog. Success logs an analytics event and
 * hands the token and number to the premium presenter's showPurchaseResult, while failure only
 * hides the screen's loading indicator.
 */
package app.mvp.premium;

import app.analytics.AnalyticsManager;
import app.client.core.ui.mvp.login.LoginCallback;
import app.client.core.ui.mvp.login.LoginProcess;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;
import in.evvelio.videochat.model.LoginInfo;

public class PremiumBindPhoneCallback implements LoginCallback {

    public final PremiumMember premiumMember;

    public PremiumBindPhoneCallback(PremiumMember premiumMember){
        this.premiumMember = premiumMember;
    }

    @Override
    public void onLoginSucceeded(LoginInfo loginInfo) {
        AnalyticsManager.getInstance().onEvent("evvelio_vip_dialog_click_bind_phone");

        PremiumMember.getPresenter(premiumMember).showPurchaseResult(loginInfo.token, loginInfo.phoneNumber);
    }

    @Override
    public void onLoginFailed(LoginProcess loginProcess, String s) {
        // Clears the loading indicator so it does not stay visible after a failed login.
        premiumMember.hideLoading();
    }
}
