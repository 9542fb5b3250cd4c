/*
 * Drives login. The view calls login with a type and a LoginProcess, which reports LoginInfo
 * through a LoginTypeCallback; that callback caches the info per type and calls completeLogin.
 * completeLogin fills in missing fields and posts the info through LoginRepository, and
 * LoginSuccessConsumer or LoginErrorHandler routes the reply to handleLoginResponse or to the
 * view's error display. A later login with an already cached type skips the process. The last
 * process passed to login is kept so that activity results and destruction reach it.
 */
package app.client.core.ui.mvp.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;

import java.util.Locale;

import app.api.LoginApi;
import app.api.impl.LoginRepository;
import app.image.AppConstants;
import app.module.core.ui.mvp.base.BasePresenter;
import app.util.ChannelUtils;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.analytics.FacebookEventTracker;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginContract {

    /**
     * Keyed by login type; LoginTypeCallback adds entries on success, and login checks here first.
     */
    public SparseArray<LoginInfo> loginInfoCache = new SparseArray<>();
    public LoginApi loginRepository;

    public Context context;

    public LoginProcess loginProcess;

    public LoginPresenter(LoginView view, Context context) {
        super(view);
        loginRepository = new LoginRepository();
        getView().setPresenter(this);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginProcess != null) {
            loginProcess.onDestroy();
        }
    }

    public final void completeLogin(LoginInfo loginInfo) {
        // Names over 15 characters are cut to their first 15; a null name is left as it is.
        if (loginInfo.name != null && loginInfo.name.length() > 15) {
            loginInfo.name = loginInfo.name.substring(0, 15);
        }
        if (TextUtils.isEmpty(loginInfo.birthday)) {
            // Built from the int array returned for "birthday": {1995, 3, 7}, for example, gives
            // "1995-03-07", with month and day zero-padded to two digits. The array must hold at
            // least three values.
            int[] times = PreferenceUtils.getIntArray("birthday", "-", AppConstants.VERSION);
            loginInfo.birthday = times[0] + "-" + String.format(Locale.getDefault(), "%02d", times[1]) + "-" + String.format(Locale.getDefault(), "%02d", times[2]);
        }
        loginInfo.setChannel(ChannelUtils.getChannel(context));
        FacebookEventTracker.logLogin(loginInfo);
        // The subscription goes to the base presenter; success reaches handleLoginResponse, errors
        // reach LoginErrorHandler.
        addSubscription(loginRepository.login(loginInfo)
                .subscribe(new LoginSuccessConsumer(this), new LoginErrorHandler(this)));
    }

    public final void handleLoginResponse(LoginResponse response) {
        AnalyticsManager.getInstance().onEvent("evvelio_login_succeed");
        if (response == null) {
            return;
        }
        // The success event is logged before these checks, so it fires even for null or
        // session-less responses, which are then dropped without reaching the view.
        if (TextUtils.isEmpty(response.session)) {
            return;
        }
        getView().showLoginResult(response);
    }

    public static void dispatchLoginResponse(LoginPresenter presenter, LoginResponse response) {
        presenter.handleLoginResponse(response);
    }

    @Override
    public void login(int type, LoginProcess process) {
        loginProcess = process;
        // Loading is hidden before either branch runs.
        getView().hideLoading();
        LoginInfo loginInfo = loginInfoCache.get(type);
        if (loginInfo != null) {
            completeLogin(loginInfo);
            return;
        }
        // Each call gets a new callback bound to this type, so a success is cached under that
        // type.
        process.login(new LoginTypeCallback(this, type));
    }

    /**
     * Only calls completeLogin; nothing is stored here.
     */
    public static void saveLoginInfo(LoginPresenter presenter, LoginInfo loginInfo) {
        presenter.completeLogin(loginInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until the first login call, so results that arrive before it are dropped.
        if (loginProcess != null) {
            loginProcess.onActivityResult(requestCode, resultCode, data);
        }
    }
}
