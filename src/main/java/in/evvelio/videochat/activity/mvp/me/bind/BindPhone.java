/*
 * Shows whether the user has a phone number bound and explains the reward for binding it.
 * initViews finds the views, puts BindPhoneClickListener on the bind button and paints the bound
 * or unbound state from UserManager. initData builds the presenter, and setPresenter stores it and
 * asks it for the config that showConfig turns into tip texts. When the presenter reports a sent
 * code, the number is saved in UserManager and the state is repainted, which disables the button.
 * Results for request 10001 go to whichever PhoneLoginHandler was installed through
 * setResultHandler.
 */
package in.evvelio.videochat.activity.mvp.me.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.CustomeConfigResponse;

import app.dialog.DialogHelper;
import app.util.TextViewDrawables;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.user.UserManager;
import app.user.login.PhoneLoginHandler;
import app.mvp.bindphone.BindPhoneClickListener;
import app.mvp.bindphone.BindPhoneContract;
import app.mvp.bindphone.BindPhonePresenter;
import app.mvp.bindphone.BindPhoneView;
import app.ui.base.ToolbarActivity;

public class BindPhone extends ToolbarActivity implements BindPhoneView {

    /**
     * Null until setPresenter runs; getPresenter hands this same reference to outside callers.
     */
    public BindPhoneContract mPresenter;

    public TextView bindButton;
    public TextView statusText;
    public TextView tv1;
    public TextView tv2;
    /**
     * Receives the activity results for request code 10001; while it is null, those results are
     * dropped.
     */
    public PhoneLoginHandler resultHandler;
    /**
     * Holds the last response passed to showConfig, and is null before the first one arrives.
     */
    public CustomeConfigResponse config;

    @Override
    public void initViews() {
        setTitle(R.string.me_bind_phone_title);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        statusText = (TextView) findViewById(R.id.bind_status_text);
        bindButton = (TextView) findViewById(R.id.bind_button);
        tv1 = (TextView) findViewById(R.id.bind_phone_tv1);
        tv2 = (TextView) findViewById(R.id.bind_phone_tv2);

        // The listener is given the activity, so it can reach the presenter, config and result
        // handler through the static accessors below.
        bindButton.setOnClickListener(new BindPhoneClickListener(this));

        refreshBindState();
    }

    /**
     * An empty or null bound number from UserManager means unbound: the button stays enabled with
     * the theme background and the status shows an arrow. Any non-empty number greys out and
     * disables the button and removes the arrow, so binding cannot be started again.
     */
    public final void refreshBindState() {
        if (TextUtils.isEmpty(UserManager.getManager().getBindPhone())) {
            statusText.setText(SC.ⲱ(R.string.me_phone_not_bound));
            TextViewDrawables.setEndDrawable(statusText, R.drawable.arrow_small);
            bindButton.setEnabled(true);
            bindButton.setBackgroundResource(R.drawable.button_theme_shape);
        } else {
            bindButton.setEnabled(false);
            bindButton.setBackgroundResource(R.drawable.button_grey_shape);
            bindButton.setTextColor(ContextCompat.getColor(this, R.color.app_text_blue));
            // -1 replaces the arrow resource that the unbound branch uses.
            TextViewDrawables.setEndDrawable(statusText, -1);
            statusText.setText(SC.ⲱ(R.string.me_phone_bound));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new BindPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    @Override
    public void setPresenter(BindPhoneContract presenter) {
        this.mPresenter = presenter;
        // Loading starts as soon as the presenter is attached, so showConfig can only run after
        // this point.
        presenter.loadConfig();
    }

    @Override
    public void showCodeSent(String phoneNumber) {
        ToastUtil.showToast(R.string.me_code_send_success_hint);
        final UserManager manager = UserManager.getManager();
        // The number is stored before the repaint, so refreshBindState sees it as non-empty and
        // switches to the bound state.
        manager.setBindPhone(phoneNumber);
        refreshBindState();
    }

    @Override
    public void onError(final int code, final String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Created lazily by the first showLoading and reused for every later one.
     */
    public DialogFragment dialog;

    @Override
    public void hideLoading() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void showLoading() {
        // The first call creates and shows the dialog through DialogHelper; later calls show the
        // same fragment again, tagged with this activity's local class name.
        if (dialog == null) {
            dialog = DialogHelper.showProgressMessage(this, SC.ⲱ(R.string.common_waiting));
        } else {
            dialog.show(getSupportFragmentManager(), this.getLocalClassName());
        }
    }

    public static void start(Context context, boolean auto) {
        Intent starter = new Intent(context, BindPhone.class);
        // The "auto" flag goes into the intent and is read back in showConfig.
        starter.putExtra("auto", auto);
        context.startActivity(starter);
    }

    @Override
    public void showConfig(CustomeConfigResponse configResponse) {
        this.config = configResponse;

        // VIP or special-level users only get the second tip, and only when the config gives a
        // positive vipValidityPeriod; with a period of 0 they fall through to the payUser and
        // gender checks.
        if ((UserManager.getManager().isVip() || UserManager.getManager().isSpecialLevel()) && configResponse.vipValidityPeriod > 0) {
            ViewUtils.setVisibility(tv1, View.GONE);
            ViewUtils.setVisibility(tv2, View.VISIBLE);
            // The reward is turned into text with a percent sign, so bindPhoneReward3 = 20 fills
            // the template with "20%".
            tv2.setText(SC.ᘣ(R.string.me_bind_phone_tips_2, configResponse.bindPhoneReward3 + "%"));
        } else {
            final int payUser = UserManager.getManager().getPayUser();
            if (payUser == 1) {
                ViewUtils.setVisibility(tv1, View.VISIBLE);
                ViewUtils.setVisibility(tv2, View.VISIBLE);

                tv1.setText(SC.ᘣ(R.string.me_bind_phone_tips_1, configResponse.bindPhoneReward1 + ""));
                tv2.setText(SC.ᘣ(R.string.me_bind_phone_tips_2, configResponse.bindPhoneReward3 + "%"));
            } else if(UserManager.getManager().isFemale()) {
                ViewUtils.setVisibility(tv1, View.GONE);
                ViewUtils.setVisibility(tv2, View.VISIBLE);
                tv2.setText(SC.ᘣ(R.string.me_bind_phone_tips_2, configResponse.bindPhoneReward3 + "%"));
            } else {
                ViewUtils.setVisibility(tv1, View.VISIBLE);
                // This branch uses a different template and passes bindPhoneReward2 as it is,
                // without turning it into a string.
                tv1.setText(SC.ᘣ(R.string.me_bind_phone_tips_1_only, configResponse.bindPhoneReward2));

                ViewUtils.setVisibility(tv2, View.VISIBLE);
                tv2.setText(SC.ᘣ(R.string.me_bind_phone_tips_2, configResponse.bindPhoneReward3 + "%"));
            }
        }

        getIntent().getBooleanExtra("auto", false);
    }

    public static PhoneLoginHandler getResultHandler(BindPhone phone) {
        return phone.resultHandler;
    }

    /**
     * Returns the handler it was given, so a caller can install a handler and use it in one
     * expression.
     */
    public static PhoneLoginHandler setResultHandler(BindPhone phone, PhoneLoginHandler resultHandler) {
        phone.resultHandler = resultHandler;
        return resultHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes only reach the super implementation.
        if (requestCode == 10001) {
            if (resultHandler != null) {
                resultHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static BindPhoneContract getPresenter(BindPhone phone) {
        return phone.mPresenter;
    }

    public static CustomeConfigResponse getConfig(BindPhone phone) {
        return phone.config;
    }
}
