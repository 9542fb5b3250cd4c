/*
 * Shows one recommended user's name and avatar, read from the "name", "aid", "head" and "callType"
 * intent extras, inside an animated wave ring. initViews finds the views and gives this activity
 * to the skip, close and call listeners. initData then fills those views and starts the wave, so
 * it must run after initViews. Static helpers let outside code read aid and callType and start a
 * call-permission request, whose result goes to AnRecommendPermissionListener. A back press logs
 * an event, sets result code 100 and finishes. Destroying the screen stops the wave animation.
 */
package in.evvelio.videochat.activity.mvp.main.home.recommend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import in.evvelio.videochat.R;
import in.evvelio.videochat.widgets.CircleImageView;
import in.evvelio.videochat.widgets.WaveView;

import app.ui.base.ToolbarActivity;
import app.user.UserManager;
import app.recommend.click.AnRecommendPermissionListener;
import app.recommend.click.AuRecommendCallListener;
import app.recommend.click.AuRecommendCloseListener;
import app.recommend.click.AuRecommendSkipListener;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.event.callback.PermissionConstants;
import app.util.DensityUtils;
import app.util.PermissionUtils;
import app.analytics.AnalyticsManager;

/**
 * Dialog-style screen that recommends a single host to call.
 */
public class AuRecommendDialog extends ToolbarActivity {
    public CircleImageView avatarView;
    public WaveView waveView;
    public TextView nameView;

    public String name;
    public String aid;
    public String head;
    /**
     * Taken from the "callType" extra, and 0 when that extra is absent.
     */
    public int callType;

    public static String getAid(AuRecommendDialog dialog) {
        return dialog.aid;
    }

    public static int getCallType(AuRecommendDialog dialog) {
        return dialog.callType;
    }

    /**
     * Passes its arguments straight to requestPermissions, which asks for
     * PermissionConstants.CALL_PERMISSIONS.
     */
    public static void requestPermissionsFrom(AuRecommendDialog dialog, String name, int callType, String aid) {
        dialog.requestPermissions(name, callType, aid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_recommend;
    }

    @Override
    public void initViews() {
        AnalyticsManager.getInstance().onEvent("evvelio_match_user_recommend_dialog_show");
        ImageView call = findViewById(R.id.call);
        ImageView close = findViewById(R.id.close);

        findViewById(R.id.cancel).setOnClickListener(new AuRecommendSkipListener(this));

        avatarView = findViewById(R.id.avatar);
        waveView = findViewById(R.id.wave_view);
        nameView = findViewById(R.id.name);

        // The ring grows from a 50dp starting radius to a 65dp maximum, with both sizes converted
        // to pixels for the device density.
        waveView.setMaxRadius(DensityUtils.dpToPx(65.0f));
        waveView.setInitialRadius(DensityUtils.dpToPx(50.0f));

        close.setOnClickListener(new AuRecommendCloseListener(this));

        call.setOnClickListener(new AuRecommendCallListener(this));
    }

    public final void requestPermissions(String name, int callType, String aid) {
        // The permission outcome goes to AnRecommendPermissionListener, which holds this activity
        // and can read aid and callType through the static getters.
        PermissionUtils
                .requestPermissions(this, new AnRecommendPermissionListener(this), PermissionConstants.CALL_PERMISSIONS);
    }

    @Override
    public void initData(Bundle bundle) {
        // Missing string extras come back as null, so name, aid and head may be null here.
        name = getIntent().getStringExtra("name");
        aid = getIntent().getStringExtra("aid");
        head = getIntent().getStringExtra("head");
        callType = getIntent().getIntExtra("callType",0);

        nameView.setText(name);
        ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setUrl(head);
        builder.setCenterCrop();
        // The avatar from UserManager.getAvatarResId(null, 0) shows in avatarView until the image
        // at head loads into it.
        builder.setPlaceholder(UserManager.getAvatarResId(null, 0));
        builder.setImageView(avatarView);
        imageLoader.load(this, builder.build());

        // The animation starts only after the views hold their data, and onDestroy stops it.
        waveView.start();
    }

    //点击退出
    @Override
    public void onBackPressed() {
        AnalyticsManager.getInstance().onEvent("evvelio_match_user_recommend_dialog_back");
        // Result code 100 reaches the launching activity's onActivityResult, if it started this
        // screen for a result.
        setResult(100);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // waveView is null if initViews never ran, so the check prevents a crash during teardown.
        if (waveView != null) {
            waveView.stop();
        }
    }

}
