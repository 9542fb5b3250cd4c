/*
 * Runs a match-queue screen. The match button toggles between startMatching and stopMatching, and
 * these two keep isMatching, the presenter's queue, the radar scan, the hint and the countdown in
 * step. During onCreate the presenter attaches through setPresenter, which fetches the user's info
 * at once, and showPersonalInfo then toggles matching, so a successful fetch starts the queue.
 * Presenter callbacks deliver the countdown, a timeout, errors or a found host. A found host stops
 * the queue and opens a confirm dialog whose listeners receive this activity and the response. A
 * timeout stops the queue and schedules MatchRestartConsumer for one second later on the main
 * thread.
 */
package in.evvelio.videochat.activity.mvp.main.match.an;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.MatchHostResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.widgets.RadarHeartViewGroup;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.ui.base.BaseActivity;
import app.match.host.CancelMatchClickListener;
import app.match.host.CancelMatchDialogListener;
import app.match.host.DismissDialogListener;
import app.match.host.MatchConfirmCallback;
import app.match.host.MatchDismissListener;
import app.match.host.MatchHostPresenter;
import app.match.host.MatchHostPresenterImpl;
import app.match.host.MatchHostView;
import app.match.host.MatchRestartConsumer;
import app.match.host.NewMatchClickListener;
import app.match.host.RadarCenterUpdater;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.ToastUtil;
import app.analytics.AnalyticsManager;
import app.dialog.DialogHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class AnQuickMatch extends BaseActivity implements MatchHostView {

    //雷达
    public RadarHeartViewGroup radarView;
    //匹配按钮
    public TextView matchButtonView;
    //匹配提示
    public TextView matchHintView;
    //匹配倒计时
    public TextView countdownView;

    //是否在匹配中
    public boolean isMatching = false;
    /**
     * Reset to false each time a match dialog is built; outside code reads and changes it through
     * isDialogShowing and setDialogShowing.
     */
    public boolean dialogShowing;
    /**
     * When true, the next onResume clears it and refetches info, and that result toggles matching
     * through showPersonalInfo.
     */
    public boolean pendingInfoRefresh = false;
    /**
     * The last host passed to showNewUserDialog that had a non-empty aid.
     */
    public MatchHostResponse matchHost;
    /**
     * Holds the one-second restart timer from showTimeout. onDestroy disposes it so the restart
     * cannot run after teardown.
     */
    public Disposable timeoutDisposable;

    public MatchHostPresenter mPresenter;

    /**
     * Avatar strings from the "heads" extra, given to the radar before each scan, or null when the
     * extra is absent.
     */
    public ArrayList<String> mData;

    public static ArrayList getData(AnQuickMatch match) {
        return match.mData;
    }

    public void triggerMatchClick() {
        onMatchBtnClick();
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * Returns the value it stored, as AnRecommendDialog.setClicked does.
     */
    public boolean setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
        return dialogShowing;
    }

    @Override
    public void onBackPressed() {
        if (isMatching) {
            // Both arrays are built in the same order, cancel first and then OK; the empty string
            // fills the dialog's title slot.
            DialogInterface.OnClickListener[] listeners = {new DismissDialogListener(this), new CancelMatchDialogListener(this)};
            String[] buttons = {SC.reveal(R.string.string_dialog_btn_cancel), SC.reveal(android.R.string.ok)};
            DialogHelper.buildAlertDialog(this, listeners, buttons, "", SC.reveal(R.string.string_quick_interrupt), true, "cancel_match");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown, so it stays on while the
        // queue is running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_host_an);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Must come before the post below, because radarView is only assigned inside initViews.
        initViews();
        if (getIntent() != null) {
            mData = getIntent().getStringArrayListExtra("heads");
        }
        // post puts the updater on the view's message queue, so it runs after onCreate returns
        // rather than now.
        radarView.post(new RadarCenterUpdater(this));
        // the presenter attaches itself through setPresenter
        new MatchHostPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        // The MatchHostPresenterImpl constructor in onCreate assigns mPresenter through
        // setPresenter.
        mPresenter.onDestroy();
    }

    /**
     * 匹配红娘接口成功
     *
     * @param matchHost 红娘的信息
     */
    @Override
    public void showMatchHost(MatchHostResponse matchHost) {
        // stopMatching clears the flag as well, and its call also logs the cancel event and stops
        // the presenter's queue.
        isMatching = false;
        stopMatching();
        showNewUserDialog(matchHost);
    }

    /**
     * Toggles matching. With isMatching false it starts the queue and sets the flag to true; the
     * next call stops it.
     */
    public final void onMatchBtnClick() {
        if (isMatching) {
            stopMatching();
        } else {
            startMatching();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingInfoRefresh) {
            pendingInfoRefresh = false;
            // The fetched info arrives at showPersonalInfo, which toggles matching.
            mPresenter.fetchMyInfo();
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse data) {
        // This toggles rather than always starting, so an info result that arrives while already
        // matching stops the queue.
        onMatchBtnClick();
    }

    /**
     * 显示匹配倒计时
     */
    @Override
    public void updateCountdown(int s) {
        // The countdown shows seconds with an "s" suffix, so for example 12 becomes "12s".
        countdownView.setText(s + "s");
        countdownView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击匹配超时
     */
    @Override
    public void showTimeout() {
        ToastUtil.showToast(SC.reveal(R.string.string_match_queue_timeout));
        AnalyticsManager.getInstance().onEvent("evvelio_get_match_host_timeout");
        stopMatching();
        // After the toast and the stop, it waits one second and runs MatchRestartConsumer on the
        // main thread, and this activity is passed in.
        timeoutDisposable = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchRestartConsumer(this));
    }

    /**
     * 接口点击链接失败
     */
    @Override
    public void showInfoError() {
        ToastUtil.showToastRes(R.string.string_quick_error);
        finish();
    }

    /**
     * 展示错误提示
     */
    @Override
    public void showErrorMessage(String message) {
        // TextUtils.isEmpty is true for null too, so null and empty messages show no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * 停止排队
     */
    public final void stopMatching() {
        isMatching = false;
        // The cancel event is logged on every call, including those from showMatchHost,
        // showTimeout and exitMatch.
        AnalyticsManager.getInstance().onEvent("evvelio_cancel_get_match_host");
        mPresenter.stopMatching();
        countdownView.setVisibility(View.GONE);
        matchHintView.setVisibility(View.GONE);
        matchButtonView.setText(SC.reveal(R.string.string_quick_start));
        radarView.stopScan();
    }

    @Override
    public void setPresenter(MatchHostPresenter presenter) {
        this.mPresenter = presenter;
        // Fetching the info here is what starts the first match, once showPersonalInfo receives
        // the result.
        this.mPresenter.fetchMyInfo();
    }

    /**
     * 开始排队
     */
    public final void startMatching() {
        isMatching = true;
        //点击匹配接口
        mPresenter.getMatchHost();
        matchHintView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        matchButtonView.setText(SC.reveal(R.string.string_dialog_btn_cancel));
        // The radar gets avatars only when "heads" was passed, and it starts scanning either way.
        if (mData != null) {
            radarView.setData(mData);
        }
        radarView.startScan();
    }

    public final void initViews() {
        radarView = findViewById(R.id.matching_radar);
        matchButtonView = findViewById(R.id.match_btn);
        countdownView = findViewById(R.id.match_countdown);
        matchHintView = findViewById(R.id.match_hint);

        countdownView.setVisibility(View.GONE);
        matchHintView.setText(SC.reveal(R.string.string_quick_matching));
        matchButtonView.setText(SC.reveal(R.string.string_quick_start));
        matchButtonView.setOnClickListener(new NewMatchClickListener(this));
    }

    public void exitMatch() {
        stopMatching();
        this.finish();
    }

    /**
     * 展示新用户dialog
     */
    public void showNewUserDialog(MatchHostResponse response) {

        // With no aid the dialog is skipped and matchHost keeps its earlier value, while the queue
        // stays stopped by showMatchHost.
        if (TextUtils.isEmpty(response.aid)) {
            return;
        }

        this.matchHost = response;
        AnalyticsManager.getInstance().onEvent("evvelio_new_user_suggest_dialog_show");
        dialogShowing = false;

        Dialog dialog = DialogHelper.showMatchDialog(this, response, new MatchConfirmCallback(this, response), new CancelMatchClickListener(this));
        // Touches outside the dialog don't dismiss it, so it closes only through its own buttons,
        // and each dismissal runs MatchDismissListener with this response.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new MatchDismissListener(this, response));
        dialog.show();
    }

    public static void launch(Context context, ArrayList<String> data) {
        // Callers start the screen through this method, which puts the avatar list under the
        // "heads" key that onCreate reads.
        Intent intent = new Intent(context, AnQuickMatch.class);
        intent.putStringArrayListExtra("heads", data);
        context.startActivity(intent);
    }
}
