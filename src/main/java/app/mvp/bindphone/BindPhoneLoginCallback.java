/*
 * Receives the result of the phone login started by BindPhoneClickListener. On success it asks the
 * presenter to bind the returned token and number, and it loads config when the screen has none
 * yet.
 */
package app.mvp.bindphone;

import app.analytics.AnalyticsManager;
import app.client.core.ui.mvp.login.LoginCallback;
import app.client.core.ui.mvp.login.LoginProcess;

import in.evvelio.videochat.activity.mvp.me.bind.BindPhone;
import in.evvelio.videochat.model.LoginInfo;

public class BindPhoneLoginCallback implements LoginCallback {

    public final BindPhoneClickListener listener;

    public BindPhoneLoginCallback(BindPhoneClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onLoginSucceeded(LoginInfo loginInfo) {
        AnalyticsManager.getInstance().onEvent("evvelio_click_bind_phone");

        BindPhone.getPresenter(listener.bindPhone).bindPhone(loginInfo.token, loginInfo.phoneNumber);

        // A config the screen already holds is not fetched again.
        if(null == BindPhone.getConfig(listener.bindPhone)){
            BindPhone.getPresenter(listener.bindPhone).loadConfig();
        }
    }

    @Override
    public void onLoginFailed(LoginProcess loginProcess, String s) {

    }
}
