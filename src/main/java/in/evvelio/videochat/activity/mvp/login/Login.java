/*
 * Login screen offering Google, Facebook and phone sign-in, plus an optional skip. initData
 * creates a LoginPresenter, which hands itself back through setPresenter. Every button click goes
 * through onClick, the throttling step in aspectOnClick, and then dispatchClick, which starts the
 * matching login flow on the presenter. The presenter reports back through showLoading,
 * hideLoading, onError and showLoginResult. A successful result stores the user and session, then
 * opens the main screen or language selection and finishes.
 */
package in.evvelio.videochat.activity.mvp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.settings.language.LanguageChoose;
import in.evvelio.videochat.model.LoginResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import in.evvelio.videochat.R;

import app.dialog.DialogHelper;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.aop.SingleClickAspect;
import app.aop.LoginCheck;
import app.user.UserManager;
import app.user.login.FacebookLoginHandler;
import app.user.login.PhoneLoginHandler;
import app.user.login.GoogleLoginHandler;
import app.ui.base.ToolbarActivity;

import common.util.log.Logger;

import app.client.core.ui.mvp.login.LoginView;
import app.client.core.ui.mvp.login.LoginPresenter;
import app.client.core.ui.mvp.login.LoginContract;

public class Login extends ToolbarActivity implements LoginView, View.OnClickListener {

    static {
        // This static part describes the execution of onClick (one View parameter, void return),
        // and onClick reuses it for every join point it builds.
        Factory factory = new Factory("Login.java", Login.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.login.Login", "android.view.View", "v", "", "void"), 87);
    }

    public final String TAG = Login.class.getName();

    public TextView skipButton;
    public LoginContract presenter;
    /**
     * This flag lets the dialog's callback tell a live loading state from one already ended by
     * hideLoading.
     */
    public boolean dialogDismissed = false;
    /**
     * Any dispatched click sets this, even an unmatched view id. hideLoading, showLoginResult or
     * the dialog callback clear it.
     */
    public boolean busy = false;
    public boolean isSkip = false;
    public DialogFragment loadingDialog;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Login.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onError(int loginType, String error) {
        hideLoading();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    public final void loginWithPhone() {
        AnalyticsManager.getInstance().onEvent("evvelio_login_phone_click");
        // The type code 3 goes with the phone handler, as 1 goes with Google and 2 with Facebook
        // below.
        presenter.login(3, new PhoneLoginHandler(this));
    }

    @Override
    public void hideLoading() {
        // Both flags are reset, so clicks work again and a callback from the dialog that fires
        // later does nothing.
        busy = false;
        dialogDismissed = true;

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialogDismissed = false;
        if (loadingDialog == null) {
            // The dialog is created once and reused. If its callback runs while loading is still
            // active, it unblocks clicks and shows the timeout toast.
            loadingDialog = DialogHelper.showProgressDialogWithCallback(this, true, () -> {
                if (dialogDismissed) {
                    return;
                }

                busy = false;

                ToastUtil.showToastRes(R.string.timeout);
            });
        } else {
            // dialogDismissed was reset above, so a reused dialog still shows the timeout
            // message.
            loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    public final void loginWithFacebook() {
        AnalyticsManager.getInstance().onEvent("evvelio_login_facebook_click");
        presenter.login(2, new FacebookLoginHandler(this));
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this)
                .reset()
                .init();

        TextView buttonGoogle = findViewById(R.id.button_google);
        buttonGoogle.setText(SC.reveal(R.string.continue_google));
        buttonGoogle.setOnClickListener(this);
        TextView buttonFacebook = findViewById(R.id.button_facebook);
        buttonFacebook.setText(SC.reveal(R.string.continue_facebook));
        buttonFacebook.setOnClickListener(this);
        TextView buttonMobile = findViewById(R.id.button_mobile);
        buttonMobile.setText(SC.reveal(R.string.continue_mobile));
        // The mobile button is wired through ViewUtils rather than directly, but it still ends in
        // onClick.
        ViewUtils.setOnClickListener(buttonMobile, this);
        skipButton = findViewById(R.id.btn_skip);

        TextView pro = findViewById(R.id.pro);
        String s = SC.reveal(R.string.login_pro, getString(R.string.app_name));
        pro.setText(s);
    }

    public static JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        // this is both the caller and the target, and the clicked view is the argument. The cast
        // relies on AspectJ's Factory.makeJP returning an object that also implements
        // ProceedingJoinPoint.
        JoinPoint clickLongAop = Factory.makeJP(clickPointcut, this, this, view);
        aspectOnClick(this, view, clickLongAop, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) clickLongAop);
    }

    public static final void dispatchClick(Login source, View view, JoinPoint joinPoint) {
        // For example, a Google click with busy false starts the Google login and then sets busy.
        // A second click before hideLoading returns here.
        if (source.busy) {
            return;
        }

        switch (view.getId()) {
            case R.id.button_google:
                source.loginWithGoogle();
                break;
            case R.id.button_facebook:
                source.loginWithFacebook();
                break;
            case R.id.button_mobile:
                source.loginWithPhone();
                break;
            case R.id.btn_skip:
                source.skipLogin();
                break;
            default:

        }

        source.busy = true;
    }

    // Throttles repeated clicks unless the handler carries the exempting annotation.
    public static final void aspectOnClick(Login login, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // With the aspect disabled, clicks are dispatched with no throttling.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dispatchClick(login, view, joinPoint2);
        } else {

            try {
                Signature sig = joinPoint2.getSignature();
                if (sig instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) sig;
                    Method method = methodSignature.getMethod();
                    // The annotation is checked on the reflected onClick method resolved from the
                    // join point signature.
                    boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        dispatchClick(login, view, joinPoint2);
                        return;
                    }
                }
                // The last click time is shared through SingleClickAspect. A click at t=0 is
                // dispatched and recorded, one at t=600 is dropped, and one at t=1200 is
                // dispatched. Dropped clicks do not update the time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                    Logger.d("AOP", "throttle the click event, view id = ");
                } else {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    dispatchClick(login, view, joinPoint2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // If anything fails while checking, the click is still dispatched rather than
                // lost.
                dispatchClick(login, view, joinPoint2);
            }
        }
    }

    @Override
    public void showLoginResult(LoginResponse response) {
        busy = false;

        UserManager.getManager().setUserId(response.uid);
        UserManager.getManager().setUserName(response.name);

        UserManager.getManager().setGold(response.gold);

        // Clearing the skip flag means a successful login overrides an earlier skip. The session
        // is kept both in UserManager and in preferences.
        PreferenceUtils.saveBoolean("is_skip", false);

        UserManager.getManager().setSession(response.session);

        PreferenceUtils.saveString("session", response.session);

        // needInfo of 0 opens Main. Any other value opens language selection with the arguments 1,
        // 1001 and "en-us".
        if (0 == response.needInfo) {
            startActivity(new Intent(this, Main.class));
        } else {
            LanguageChoose.startLanguageChoose(this, 1, 1001, "en-us");
        }

        // The activity finishes in both branches.
        finish();
    }

    public final void loginWithGoogle() {
        AnalyticsManager.getInstance().onEvent("evvelio_login_google_click");
        presenter.login(1, new GoogleLoginHandler(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The presenter registers itself through setPresenter.
        new LoginPresenter(this, this);

        isSkip = getIntent().getBooleanExtra("isSkip", false);
        // With isSkip true the event is "evvelio_login_enter_event"; with it false, the same name
        // with "_1" appended.
        AnalyticsManager.getInstance().onEvent("evvelio_login_enter_event" + (isSkip ? "" : "_" + 1));

        skipButton.setOnClickListener(this);
        // The skip button is visible only when the intent asked for it, yet it is wired to onClick
        // either way.
        skipButton.setVisibility(isSkip ? View.VISIBLE : View.GONE);
        skipButton.setText(Html.fromHtml("<u>" + SC.reveal(R.string.skip) + "</u>"));
    }

    public final void skipLogin() {
        AnalyticsManager.getInstance().onEvent("evvelio_login_skip_click_event");

        // The skip flag is saved before Main opens, and busy is still set afterwards because
        // dispatchClick sets it after this returns.
        PreferenceUtils.saveBoolean(this, "is_skip", true);

        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(LoginContract presenter) {
        // The presenter built in initData calls this. Until it does, presenter is null.
        this.presenter = presenter;
    }
}
