/*
 * Shows a post-call rating screen styled as a dialog. It reads the chat message, rating config,
 * peer name, avatar and call length from the launching intent and displays them. The user picks
 * satisfied or unsatisfied, then taps labels from the matching set. Switching sides clears the
 * selection and swaps both the label set and the button styling. Submit packs the chat ids, the
 * selection and the rating type into CommentsData for the presenter and logs the reasons.
 * Presenter callbacks show a result dialog and hide the content; a 3-second timer is handed a
 * DialogDismissConsumer, and onDismiss finishes the activity.
 */
package in.evvelio.videochat.activity.mvp.main.home.comments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.donkingliang.labels.LabelsView;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.CommentsData;
import in.evvelio.videochat.model.EvaluateConfigResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VChatMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.ui.base.ToolbarActivity;
import app.user.UserManager;
import app.comments.dialog.CommentsPresenter;
import app.comments.dialog.CommentsPresenterImpl;
import app.comments.dialog.CommentsView;
import app.comments.dialog.DialogDismissConsumer;
import app.comments.dialog.LabelSelectListener;
import app.util.DensityUtils;
import app.util.RxTimer;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;

/**
 * Although named a dialog, it is an activity: it acts as its own click listener, as the
 * presenter's view and as the callback for the result dialog.
 */
public class CommentsDialog extends ToolbarActivity implements View.OnClickListener, CommentsView, DialogCallback {
    /**
     * Assigned only through setPresenter; it stays null if the presenter never calls that, which
     * is why onDestroy and scheduleDismiss check it.
     */
    public CommentsPresenter mPresenter;

    public VChatMsg vChatMsg;
    public EvaluateConfigResponse evaluateConfig;

    public TextView submitView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView durationView;

    public LabelsView labelsView;

    public TextView satisfiedButton;
    public TextView unsatisfiedButton;

    /**
     * Default label texts are filled in initViews; initData may replace either list with labels
     * from the server config.
     */
    public List<String> badLabels = new ArrayList<>();
    public List<String> goodLabels = new ArrayList<>();
    public List<String> mResult = new ArrayList<>(); // 标签ID
    /**
     * True selects goodLabels and evaluateType 1; false selects badLabels and evaluateType 2.
     */
    public boolean satisfied = false;

    /**
     * These static accessors give outside helpers read access to this instance's state; they
     * return the live fields, so changes made to the lists show up here.
     */
    public static boolean isSatisfied(CommentsDialog dialog) {
        return dialog.satisfied;
    }

    public static List<String> getResult(CommentsDialog dialog) {
        return dialog.mResult;
    }

    public static TextView getSubmitView(CommentsDialog dialog) {
        return dialog.submitView;
    }

    public static List<String> getGoodLabels(CommentsDialog dialog) {
        return dialog.goodLabels;
    }

    public static List<String> getBadLabels(CommentsDialog dialog) {
        return dialog.badLabels;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restores the modal background colour after the back action, the same colour the close
        // button applies.
        ViewUtils.setBackgroundColor(findViewById(R.id.parent_view), ContextCompat.getColor(this, R.color.modal_background));
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

        // Switches the backdrop to the tinted colour only once the enter animation has finished.
        ViewUtils.setBackgroundColor(findViewById(R.id.parent_view), ContextCompat.getColor(this, R.color.colorPrimary60));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comments;
    }

    @Override
    public void initViews(){
        AnalyticsManager.getInstance().onEvent("evvelio_comment_dialog_show");
        badLabels.add(SC.ⲱ(R.string.evaluate_bad4));
        badLabels.add(SC.ⲱ(R.string.evaluate_bad3));
        badLabels.add(SC.ⲱ(R.string.evaluate_bad2));
        badLabels.add(SC.ⲱ(R.string.evaluate_bad1));

        goodLabels.add(SC.ⲱ(R.string.good_evaluate3));
        goodLabels.add(SC.ⲱ(R.string.evaluate_good1));
        goodLabels.add(SC.ⲱ(R.string.evaluate_good2));
        goodLabels.add(SC.ⲱ(R.string.good_evaluate4));

        // Adds a fifth default good label by raw resource id rather than an R constant.
        goodLabels.add(SC.ⲱ(2131755315));

        ViewUtils.setOnClickListener(findViewById(R.id.btn_close), this);

        submitView = findViewById(R.id.btn_submit);
        ViewUtils.setOnClickListener(submitView, this);

        avatarView = findViewById(R.id.img_avatar);

        nameView = findViewById(R.id.tv_name);
        durationView = findViewById(R.id.tv_time);

        satisfiedButton = findViewById(R.id.tv_good);
        ViewUtils.setOnClickListener(satisfiedButton, this);

        unsatisfiedButton = findViewById(R.id.tv_bad);
        ViewUtils.setOnClickListener(unsatisfiedButton, this);

        labelsView = findViewById(R.id.labels_view);
        // Label selection changes go to LabelSelectListener, which is given this activity.
        labelsView.setOnLabelSelectChangeListener(new LabelSelectListener(this));

        // Starts in the satisfied state, which matches initData showing goodLabels first.
        satisfied = true;

        // The instance is not kept here; mPresenter is set only if the presenter calls
        // setPresenter back.
        new CommentsPresenterImpl(this);
    }

    /**
     * Reads the intent extras written by start. It uses views found in initViews, so initViews
     * must have run first.
     */
    @Override
    public void initData(Bundle bundle) {
        if(getIntent() == null) {
            return;
        }
        // The instanceof check covers a missing extra or one of the wrong type; in that case the
        // field stays null.
        if(getIntent().getSerializableExtra("vChatMsg") instanceof VChatMsg) {
            vChatMsg = (VChatMsg) getIntent().getSerializableExtra("vChatMsg");
        }
        if(getIntent().getSerializableExtra("evaluateConfig") instanceof EvaluateConfigResponse) {
            evaluateConfig = (EvaluateConfigResponse) getIntent().getSerializableExtra("evaluateConfig");
        }

        String name = getIntent().getStringExtra("name");
        String head = getIntent().getStringExtra("head");
        String aid = getIntent().getStringExtra("aid");
        // callingTime is in seconds. For 3725, minutes is 62 and seconds is 5, hours is 1, and
        // minutes then becomes 2, so the text is formatted from 1, 2, 5 in hours, minutes, seconds
        // order. A missing extra gives 0 for all three.
        int callingTime = getIntent().getIntExtra("callingTime", 0);
        int minutes = callingTime / 60;
        int seconds = callingTime % 60;
        int hours = minutes / 60;
        minutes %= 60;

        String sDuration = String.format(Locale.US, SC.ⲱ(R.string.part2), hours , minutes, seconds);
        ViewUtils.setText(durationView, sDuration);
        ViewUtils.setText(nameView, name);
        ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setUrl(head);
        builder.setCenterCrop();
        builder.setPlaceholder(UserManager.getAvatarResId(aid, 2));
        builder.setImageView(avatarView);
        imageLoader.load(this, builder.build());
        // The submit button text includes the reward amount from the config.
        ViewUtils.setText(submitView, SC.ᘣ(R.string.evaluate_submit, evaluateConfig.evaluateReward));
        // Server labels replace the defaults only when both lists are non-null, and each non-empty
        // list replaces its own default separately. An empty good list with bad [x] keeps the
        // default good labels and makes bad [x]; a null good list keeps both defaults.
        if(evaluateConfig.good != null && evaluateConfig.bad != null){
            if(!evaluateConfig.good.isEmpty()) {
                goodLabels.clear();
                goodLabels.addAll(evaluateConfig.good);
            }
            if(!evaluateConfig.bad.isEmpty()) {
                badLabels.clear();
                badLabels.addAll(evaluateConfig.bad);
            }
        }
        // The good set is shown first because satisfied starts out true.
        labelsView.setLabels(goodLabels);
    }

    /**
     * Flattens the selected labels into numbered keys: [a, b] gives reason_0=a and reason_1=b. An
     * empty selection still sends the event, with an empty map.
     */
    public final void reportReasons() {
        Map<String, String> map = new HashMap<>();
        for (int i = 0, size = mResult.size(); i < size; i++) {
            map.put("reason_" + i, mResult.get(i));
        }
        AnalyticsManager.getInstance().trackEvent("evvelio_vchatscore_rate_us_click", map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                ViewUtils.setBackgroundColor(findViewById(R.id.parent_view), ContextCompat.getColor(this, R.color.modal_background));
                AnalyticsManager.getInstance().onEvent("evvelio_comment_dialog_close");
                finish();
                break;
            case R.id.tv_good:
                satisfied = true;
                // Clearing mResult drops labels picked from the other set; submit is disabled and
                // greyed because the selection is now empty.
                mResult.clear();
                submitView.setEnabled(false);
                submitView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_disable_bg));
                // The first argument styles the satisfied button and the second the unsatisfied
                // one; the chosen side gets the _comment icon and white text.
                setIconDrawables(R.drawable.ic_icon_good_white_comment, R.drawable.ic_icon_bad_black);
                ViewUtils.setTextColor(satisfiedButton, ContextCompat.getColor(this, R.color.white));
                ViewUtils.setTextColor(unsatisfiedButton, ContextCompat.getColor(this, R.color.colorBlack));
                labelsView.setLabels(goodLabels);

                AnalyticsManager.getInstance().onEvent("evvelio_click_comments_satisfied");
                break;
            case R.id.tv_bad:
                satisfied = false;
                mResult.clear();
                submitView.setEnabled(false);
                submitView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_disable_bg));
                setIconDrawables(R.drawable.ic_icon_good_white, R.drawable.ic_icon_bad_black_comment);
                ViewUtils.setTextColor(satisfiedButton, ContextCompat.getColor(this, R.color.colorBlack));
                ViewUtils.setTextColor(unsatisfiedButton, ContextCompat.getColor(this, R.color.white));
                labelsView.setLabels(badLabels);

                AnalyticsManager.getInstance().onEvent("evvelio_click_comments_unsatisfied");
                break;
            case R.id.btn_submit:
                CommentsData data = new CommentsData();
                data.star = 1;
                data.cid = vChatMsg.cid;
                data.aid = vChatMsg.aid;
                // textId shares the mResult list object rather than a copy, so a later toggle that
                // clears mResult also empties this list.
                data.textId = mResult;
                // Maps satisfied to 1 and unsatisfied to 2; star is fixed at 1 in both cases.
                data.evaluateType = !satisfied ? 2 : 1;
                mPresenter.submitComment(data);
                reportReasons();

                break;
            default:
                break;
        }
    }

    /**
     * 设置点赞和点踩的文字图标
     *
     * @param satisfiedDrawable       图标
     * @param unsatisfiedDrawable 图标
     */
    public final void setIconDrawables(int satisfiedDrawable, int unsatisfiedDrawable){
        Drawable satisfiedIcon = ContextCompat.getDrawable(this, satisfiedDrawable);
        if(satisfiedIcon != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set from its
            // minimum size first; without them the icon would have empty bounds and would not
            // show.
            satisfiedIcon.setBounds(0, 0, satisfiedIcon.getMinimumWidth(), satisfiedIcon.getMinimumHeight());
            satisfiedButton.setCompoundDrawablePadding(DensityUtils.dp2px(10));
            // The icon goes in the top slot with 10dp padding; a null lookup leaves that button's
            // icon as it was.
            satisfiedButton.setCompoundDrawables(null, satisfiedIcon, null, null);
        }
        Drawable unsatisfiedIcon = ContextCompat.getDrawable(this, unsatisfiedDrawable);
        if(unsatisfiedIcon != null) {
            unsatisfiedIcon.setBounds(0, 0, unsatisfiedIcon.getMinimumWidth(), unsatisfiedIcon.getMinimumHeight());
            unsatisfiedButton.setCompoundDrawablePadding(DensityUtils.dp2px(10));
            unsatisfiedButton.setCompoundDrawables(null, unsatisfiedIcon, null, null);
        }
    }

    /**
     * The extra keys must match those read in initData, and callingTime is passed in seconds.
     */
    public static void start(Activity originalActivity, VChatMsg vChatMsg, EvaluateConfigResponse evaluateConfig, UserInfoResponse userInfo, int callingTime){
        Intent intent = new Intent(originalActivity, CommentsDialog.class);
        intent.putExtra("vChatMsg", vChatMsg);
        intent.putExtra("evaluateConfig", evaluateConfig);
        intent.putExtra("name", userInfo.name);
        intent.putExtra("head", userInfo.head);
        intent.putExtra("aid", userInfo.aid);
        intent.putExtra("callingTime", callingTime);

        originalActivity.startActivity(intent);
    }

    @Override
    public void setPresenter(CommentsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void hideLoading() {
        // Shows the update dialog with false and this activity as its callback, hides the content
        // behind it, then starts the dismiss timer; onCommentSubmitted does the same with true.
        DialogFragment dialog = DialogHelper.showUpdateCommentsDialog(this, false, this);
        ViewUtils.setVisibility(findViewById(android.R.id.content), View.INVISIBLE);
        scheduleDismiss(dialog);
    }

    @Override
    public void onCommentSubmitted() {
        DialogFragment dialog = DialogHelper.showUpdateCommentsDialog(this, true, this);
        ViewUtils.setVisibility(findViewById(android.R.id.content), View.INVISIBLE);
        scheduleDismiss(dialog);
    }

    /**
     * Fires once after 3000 ms and hands the dialog to DialogDismissConsumer, with the
     * subscription kept by the presenter. With no presenter, no timer starts and the dialog stays
     * up.
     */
    public final void scheduleDismiss(DialogFragment dialog) {
        if (mPresenter != null) {
            mPresenter.addSubscription(RxTimer.millisTimer(3000L)
                    .subscribe(new DialogDismissConsumer(this, dialog)));
        }
    }

    @Override
    public void onDismiss() {
        // Called back by the result dialog; finishing the activity ends the rating flow.
        finish();
    }
}
