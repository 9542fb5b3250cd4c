/*
 * Runs a quick-match search screen, with the search toggled on and off by the status text or the
 * back dialog. Starting a search asks the presenter to match and to load users, fills the radar
 * with avatar URLs and starts a timer. A MatchRequestMsg arriving on the main thread stops the
 * search and opens AuRecommendDialog for a result, whose code then starts a call, searches again
 * or only logs. The presenter is held in mPresenter, which only setPresenter2 assigns, so it must
 * be set before any search starts or the screen is destroyed.
 */
package in.evvelio.videochat.activity.mvp.main.match.au;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;
import in.evvelio.videochat.widgets.RadarHeartViewGroup;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.msg.MatchRequestMsg;
import app.dialog.DialogHelper;
import app.util.TextViewDrawables;
import app.util.DensityUtils;
import app.util.AppInfo;
import app.util.ToastUtil;
import app.util.RxTimer;
import app.user.UserManager;
import app.match.quick.DismissClickListener;
import app.match.quick.ThrottledClickListener;
import app.match.quick.CancelMatchClickListener;
import app.match.quick.MatchView;
import app.match.quick.QuickMatchPresenterImpl;
import app.match.quick.MatchCountdownConsumer;
import app.match.quick.MatchPresenter;
import app.match.quick.ManagerRefreshTask;
import app.match.quick.MatchTextViewFactory;
import app.ui.base.BaseActivity;
import app.analytics.AnalyticsManager;
import app.network.JsonUtils;
import common.util.log.Logger;

import io.reactivex.disposables.Disposable;

public class AuQuickMatch extends BaseActivity implements MatchView {


    /**
     * True between startMatching and stopMatching; back presses and onPause read it to decide
     * whether a search must be cancelled first.
     */
    public boolean isMatching = false;
    public RadarHeartViewGroup radarView;
    public TextView statusText;
    public TextView cancelText;
    public TextSwitcher textSwitcher;
    public MatchPresenter mPresenter;
    public View loadingView;
    public Disposable matchTimer;
    /**
     * Avatar URLs for the radar, first from the "heads" extra and later replaced by showUserList;
     * may be null.
     */
    public ArrayList<String> mData;
    /**
     * Sender of the last accepted match, read when the dialog returns the call result.
     */
    public MatchRequestMsg pendingMatch;
    /**
     * Set when a match is accepted and cleared when the dialog returns, so further matches are
     * refused while the dialog is showing.
     */
    public boolean matchFound;

    // static accessors for the screen's helper classes
    public static ArrayList getData(AuQuickMatch match) {
        return match.mData;
    }

    public static void triggerMatchButton(AuQuickMatch match) {
        match.onMatchBtnClick();
    }

    public static TextSwitcher getTextSwitcher(AuQuickMatch match) {
        return match.textSwitcher;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            // Cleared for every result code of this request, so the next incoming match can be
            // accepted.
            matchFound = false;
            // result codes of the recommend dialog: 101 call, 102 match again, 100 cancel
            if (resultCode == 101) {
                if (pendingMatch != null) {
                    AnalyticsManager.getInstance().onEvent("evvelio_match_success_call_click");
                    VChatMsg vChatMsg = new VChatMsg();
                    MatchRequestMsg pm = pendingMatch;
                    vChatMsg.aid = pm.fromUid;
                    vChatMsg.name = pm.fromName;
                    vChatMsg.type = 0;
                    vChatMsg.isSelfCaller = true;
                    vChatMsg.fromType = 2;
                    // Time elapsed since login rather than wall-clock time; e.g. login time
                    // 1,000,000 and now 1,060,000 give 60,000.
                    vChatMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getLoginTime();

                    CallingWait.startCallWaitActivity(AuQuickMatch.this,
                            vChatMsg, false);
                }
            } else if (resultCode == 102) {
                AnalyticsManager.getInstance().onEvent("evvelio_match_success_match_new_click");
                onMatchBtnClick();

            } else if (resultCode == 100) {

                AnalyticsManager.getInstance().onEvent("evvelio_match_success_cancel_click");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While searching, back opens a confirm dialog instead of leaving; the two listeners
        // follow the order of the two button labels.
        if (isMatching) {
            DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[]{new DismissClickListener(this), new CancelMatchClickListener(this)};
            String[] btns = new String[]{SC.ⲱ(2131755054), getString(android.R.string.ok)};
            String content = SC.ⲱ(2131755288);
            DialogHelper.buildAlertDialog(this, listeners, btns, "", content, true, "cancel_match");
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Added before super.onCreate so the screen stays awake for the whole search.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_au_match);
        initViews();
        if (getIntent() != null) {
            // Null when the starter gave no "heads" list; startMatching skips the radar data in
            // that case.
            mData = getIntent().getStringArrayListExtra("heads");
        }
        // Posting to the radar view defers the task until the view has been attached and laid out.
        radarView.post(new ManagerRefreshTask(this));
        new QuickMatchPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatchRequestMsg event) {
        AnalyticsManager.getInstance().onEvent("evvelio_au_receive_match");
        Logger.log("au receive match " + (event == null ? "" : JsonUtils.toJson(event)) + ",state=" + UserManager.getManager().getUserStatus());
        // A match is taken only if none is pending and the user status is below 3; otherwise it is
        // dropped and a failure event is logged.
        if (!matchFound && UserManager.getManager().getUserStatus() < 3) {
            pendingMatch = event;
            matchFound = true;
            // Stops the timer and the radar scan before the dialog covers the screen.
            stopMatching();
            showRecommendDialog(event);
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_au_receive_match_failed");
        }
    }


    public final void onMatchBtnClick() {
        if (isMatching) {
            stopMatching();
        } else {
            startMatching();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends an active search through the toggle, so returning shows the idle
        // state and needs a new tap.
        if (isMatching) {
            onMatchBtnClick();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(error);
    }

    public final void startMatching() {
        isMatching = true;
        mPresenter.startMatch();
        mPresenter.loadUsers();
        cancelText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // The subscription is kept so stopMatching can dispose it; ticks go to
        // MatchCountdownConsumer.
        matchTimer = RxTimer.secondsTimer(0L, 4L).subscribe(new MatchCountdownConsumer(this));
        statusText.setText(SC.ⲱ(2131755054));
        if (mData != null) {
            radarView.setData(mData);
        }
        // Scanning starts even when there is no avatar data yet; showUserList can fill it in
        // later.
        radarView.startScan();
    }

    public final void initViews() {
        radarView = findViewById(R.id.match_face_view);
        statusText = findViewById(R.id.match_bottom_hint);
        cancelText = findViewById(R.id.cancel_match_hint);
        textSwitcher = findViewById(R.id.text_switcher);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        cancelText.setText(SC.ⲱ(2131755537));
        // Close and arrow icons swap sides in right-to-left layouts so they match the reading
        // direction.
        if (AppInfo.isRtl()) {
            TextViewDrawables.setDrawablesBothSides(cancelText, R.drawable.ic_arrow_left_gray_small, R.drawable.ic_close_gray_small);
        } else {
            TextViewDrawables.setDrawablesBothSides(cancelText, R.drawable.ic_close_gray_small, R.drawable.ic_arrow_left_gray_small);
        }
        cancelText.setCompoundDrawablePadding(DensityUtils.dpToPx(20.0F));
        ImageView ivRightHint = findViewById(R.id.iv_match_right_hint);
        ImageView ivLeftHint = findViewById(R.id.iv_match_left_hint);
        ivLeftHint.setImageResource(AppInfo.isRtl() ? R.drawable.ic_arrow_right_fit : R.drawable.ic_arrow_left_fit);
        ivRightHint.setImageResource(AppInfo.isRtl() ? R.drawable.ic_arrow_left_fit : R.drawable.ic_arrow_right_fit);
        textSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in));
        textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out));
        textSwitcher.setFactory(new MatchTextViewFactory(this));
        statusText.setText(SC.ⲱ(2131755689));
        // The status text doubles as the start/stop button, behind a throttling listener.
        statusText.setOnClickListener(new ThrottledClickListener(this));
    }

    public void cancelAndFinish() {
        // Cancels the presenter's match before the activity closes.
        stopMatching();
        finish();
    }

    public final void stopMatching() {
        isMatching = false;
        loadingView.setVisibility(View.GONE);
        mPresenter.cancelMatch();
        // Null before the first search and already disposed after a repeated stop, so both cases
        // are guarded.
        if (matchTimer != null && !matchTimer.isDisposed()) {
            matchTimer.dispose();
        }
        cancelText.setVisibility(View.GONE);
        statusText.setText(SC.ⲱ(2131755689));
        radarView.stopScan();
    }

    @Override
    public void setPresenter2(MatchPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showUserList(UserListResponse userBeanList) {
        // A null or empty response leaves the current avatars unchanged.
        if (userBeanList != null && !userBeanList.list.isEmpty()) {
            if (mData != null) {
                // Clears the existing list in place, which may be the list taken from the launch
                // intent.
                mData.clear();
            } else {
                mData = new ArrayList<>();
            }
            for (UserListResponse.SingleChatBean userBean : userBeanList.list) {
                mData.add(userBean.head);
            }
            radarView.setData(mData);
        }

    }

    public void showRecommendDialog(MatchRequestMsg matchRequestMsg) {
        AnalyticsManager.getInstance().onEvent("evvelio_au_show_recommend_dialog");
        Intent recomendIntent = new Intent(AuQuickMatch.this,
                AuRecommendDialog.class);
        recomendIntent.putExtra("aid", matchRequestMsg.fromUid);
        recomendIntent.putExtra("head", matchRequestMsg.fromHead);
        recomendIntent.putExtra("name", matchRequestMsg.fromName);
        recomendIntent.putExtra("callType", 0);
        // Request code 99 is the one onActivityResult checks for.
        startActivityForResult(recomendIntent, 99);
    }

    /**
     * Launch helper; heads may be null, in which case the radar waits for showUserList data.
     */
    public static void start(Context context, ArrayList<String> heads) {
        Intent starter = new Intent(context, AuQuickMatch.class);
        starter.putStringArrayListExtra("heads", heads);
        context.startActivity(starter);
    }

}
