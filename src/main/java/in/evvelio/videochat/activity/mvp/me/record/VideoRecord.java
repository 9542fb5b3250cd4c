/*
 * Runs a short video recording screen: the user records a clip, previews it, then either starts
 * over or uploads it through an upload presenter that reports back through the UploadView
 * callbacks. A tap on the record button starts a four-tick countdown, and the record-button
 * listener and countdown consumers call back through the static accessors to show preview controls
 * or finish recording. Clicks all pass through a throttle gate that drops repeats inside a
 * one-second window before reaching the shared click switch. The presenter's Rx subscriptions
 * carry the countdown and the delayed dialog dismissals.
 */
package in.evvelio.videochat.activity.mvp.me.record;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.dialog.DialogHelper;
import app.ui.mvp.me.record.BaseRecordActivity;
import app.ui.mvp.me.record.CountdownFinishConsumer;
import app.ui.mvp.me.record.CountdownTickConsumer;
import app.ui.mvp.me.record.DismissDialogConsumer;
import app.ui.mvp.me.record.RecordButtonListener;
import app.ui.mvp.me.record.UploadPresenter;
import app.ui.mvp.me.record.UploadPresenterContract;
import app.ui.mvp.me.record.UploadView;
import app.util.FileUtils2;
import app.util.RxTimer;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lib.camera.CameraController;
import common.util.log.Logger;

public class VideoRecord extends

        BaseRecordActivity implements UploadView, View.OnClickListener
{

    /**
     * Assigned only in setPresenter; every use checks for null, so timers and uploads are silently
     * skipped while it is unset.
     */
    public UploadPresenterContract mPresenter;
    /**
     * Upload progress dialog, created on the first showLoading and reused afterwards.
     */
    public DialogFragment mDialog;
    /**
     * Flipped on each camera-toggle click; it picks the toggle icon but is not passed to the
     * camera controller here.
     */
    public boolean isBackCamera;
    /**
     * Flipped on each beauty-toggle click; it picks whether the filter is reset or applied.
     */
    public boolean isBeautyOn;

    public StandardGSYVideoPlayer videoPlayer;
    public TextView countDownText;

    // Accessors used by the record helper classes
    public static void accessShowPreviewControls(VideoRecord record) {
        record.showPreviewControls();
    }

    public static TextView accessCountDownText(VideoRecord record) {
        return record.countDownText;
    }

    public static void accessFinishRecordAfterDelay(VideoRecord record) {
        record.finishRecordAfterDelay();
    }

    public static StandardGSYVideoPlayer accessVideoPlayer(VideoRecord record) {
        return record.videoPlayer;
    }

    /**
     * Recording layout: hides the restart and upload buttons, shows the record button and both
     * camera toggles; it is the inverse of showPreviewControls.
     */
    public final void showRecordControls() {
        ViewUtils.setVisibility(findViewById(R.id.restartVideoBtn), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.videoUploadBtn), View.GONE);
        ViewUtils.setVisibility(recordButton, View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.cameraToggleBtn), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.beautyToggleBtn), View.VISIBLE);
    }
    public final void showPreviewControls() {
        ViewUtils.setVisibility(findViewById(R.id.restartVideoBtn), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.videoUploadBtn), View.VISIBLE);
        // INVISIBLE rather than GONE keeps the record button's space in the layout while the
        // preview controls are up.
        ViewUtils.setVisibility(recordButton, View.INVISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.cameraToggleBtn), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.beautyToggleBtn), View.GONE);
    }

    /**
     * Disables the record button so a second tap cannot start another countdown, then emits the
     * values 0 to 3, one per second with the first at once, on an io thread and delivers them on
     * the main thread to the tick consumer.
     */
    public final void countDown() {
        //开始录制
        ViewUtils.setVisibility(countDownText, View.VISIBLE);
        ViewUtils.setEnabled(recordButton, false);
        if (mPresenter != null) {
            mPresenter.addSubscription(
                    Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CountdownTickConsumer(this)));
        }

    }

    /**
     * Does nothing when no output file exists; otherwise shows the progress dialog and after a
     * 2000 ms timer hands off to the finish consumer.
     */
    public final void finishRecordAfterDelay() {
        if (outputFile == null) {
            return;
        }
        // showLoading shows the uploading progress dialog here. It creates the dialog once, then
        // reuses it.
        showLoading();
        if (mPresenter != null) {
            mPresenter.addSubscription(
                    RxTimer.millisTimer(2000)
                            .subscribe(new CountdownFinishConsumer(this)));
        }
    }

    /**
     * Sets fixed beauty values on the controller; resetBeautyFilter sets all four back to zero.
     * Both do nothing before a controller exists.
     */
    public final void applyBeautyFilter() {
        if (cameraController == null) {
            return;
        }
        cameraController.setBeautyLevel(1f);
        cameraController.setSkinSmoothing(.5f);
        cameraController.setSkinWhitening(.5f);
        cameraController.setSkinRuddiness(.7f);

    }
    public final void resetBeautyFilter() {
        if (cameraController == null) {
            return;
        }
        cameraController.setBeautyLevel(0);
        cameraController.setSkinSmoothing(0);
        cameraController.setSkinWhitening(0);
        cameraController.setSkinRuddiness(0);
    }
    @Override
    public void setPresenter(UploadPresenterContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        if (mDialog == null) {
            // The dialog text comes from a protected string resource revealed at runtime.
            mDialog = DialogHelper.showProgressMessage(this, SC.reveal(R.string.uploading_video));
        } else {
            // The stored fragment is shown again under the activity's local class name as its tag.
            mDialog.show(getSupportFragmentManager(), getLocalClassName());
        }

    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void hideRecordingDialog() {
        // Shows the upload dialog built with false and schedules its dismissal after three
        // seconds.
        dismissDialogDelayed(DialogHelper.showUploadVideoDialog(this, false));
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtil.showText(msg);
    }

    @Override
    public void showUploadError(long duration) {

    }

    /**
     * Upload done: re-enables recording, hides and releases the preview player, restores the
     * recording controls, then shows the upload dialog built with true and dismisses it after
     * three seconds.
     */
    @Override
    public void onUploadFinished() {
        ViewUtils.setEnabled(recordButton, true);
        ViewUtils.setVisibility(videoPlayer, View.GONE);
        videoPlayer.release();
        showRecordControls();

        dismissDialogDelayed(DialogHelper.showUploadVideoDialog(this, true));
    }

    @Override
    public void onUploadSuccess(String ossObjectKey, long duration) {
        if (mPresenter != null) {
            mPresenter.uploadFile(ossObjectKey);
        }
    }

    /**
     * Only files whose extension string equals ".mp4" after lowercasing are accepted, and of those
     * only files up to 20971520 bytes, which is 20 × 1024 × 1024. A 21 MB clip therefore gets the
     * too-large toast, and a ".mov" file gets the unsupported-format toast.
     */
    public final void submitVideo(String originPath) {
        Logger.print("video origin path=" + originPath);
        if (TextUtils.equals(FileUtils2.getExtension(originPath).toLowerCase(), ".mp4")) {
            // 只支持 mp4, 且不超过 20MB
            if (FileUtils2.getFileLength(originPath) > 20971520L) {
                ToastUtil.showResource(R.string.too_large_video);
                return;
            }
            // The current wall-clock time is what goes to observeUpload as its second argument.
            long duration = System.currentTimeMillis();
            if (mPresenter != null) {
                mPresenter.observeUpload(originPath, duration);
            }
        } else {
            ToastUtil.showText(SC.reveal(R.string.video_message_unsupport_format));
        }
    }
    /**
     * Waits 3000 ms and then lets the dismiss consumer close the given dialog; with no presenter
     * the dialog is never scheduled for dismissal.
     */
    public final void dismissDialogDelayed(DialogFragment dialog) {
        if (mPresenter != null) {
            mPresenter.addSubscription(
                    RxTimer.millisTimer(3000).subscribe(
                            new DismissDialogConsumer(this, dialog)));
        }
    }

    @Override
    public CameraController createCameraController() {

        CameraController.Builder builder = new CameraController.Builder(App.getInstance());

        builder.setCameraFacing(1);

        return  builder.build();
    }

    /**
     * Wires every control to this activity's onClick, so all taps go through the throttle path
     * below.
     */
    @Override
    public void onCreate() {
        ViewUtils.setOnClickListener(findViewById(R.id.cancelRecordBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.vlogNotationText), this);
        ViewUtils.setOnClickListener(findViewById(R.id.beautyToggleBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.cameraToggleBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.restartVideoBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.videoUploadBtn), this);
        ViewUtils.setOnClickListener(findViewById(R.id.record_button), this);

        videoPlayer = findViewById(R.id.emptyControllerVideoPlayer);
        countDownText = findViewById(R.id.countDownText);

        // recordButton is a base-class field; it must be set here before countDown or the control
        // toggles use it.
        recordButton = findViewById(R.id.record_button);
        recordButton.setMax(12000);
        recordButton.setOnRecordListener(new RecordButtonListener(this));

        // The new presenter is not kept here; mPresenter is set only through setPresenter.
        new UploadPresenter(this);


    }



    /**
     * Releases the presenter first, then the preview player; videoPlayer must already be set by
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        videoPlayer.release();
    }

    /**
     * Leaving the foreground ends the screen: the player is released and the activity finishes, so
     * a recording is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.release();
        AnalyticsManager.getInstance().onEvent("evvelio_stop_the_record_on_pause");

        finish();
    }

    /**
     * Static join-point metadata for onClick, built once in the static initializer and reused for
     * every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("VideoRecord.java", VideoRecord.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.record.VideoRecord", "android.view.View", "v", "", "void"), 219);
    }

    /**
     * Runs the base class click handling first, then the action for the tapped view. Upload needs
     * an existing output file; restart reverses the preview state; camera and beauty toggles flip
     * their flags and swap icons; the record button starts the countdown.
     */
    public static final void handleClick(VideoRecord v, View view, JoinPoint point) {
        v.callSuperOnClick(view);
        switch (view.getId()) {
            case R.id.videoUploadBtn:
                if (v.outputFile != null) {
                    AnalyticsManager.getInstance().onEvent("evvelio_click_to_upload_video_record");
                    v.submitVideo(v.outputFile.getAbsolutePath());
                }
                break;
            case R.id.restartVideoBtn:
                AnalyticsManager.getInstance().onEvent("evvelio_click_to_restart_record");
                ViewUtils.setEnabled(v.recordButton, true);
                ViewUtils.setVisibility(v.videoPlayer, View.GONE);
                v.videoPlayer.release();
                v.showRecordControls();
                break;
            case R.id.vlogNotationText:
                AnalyticsManager.getInstance().onEvent("evvelio_click_show_vlog_instructions");
                DialogHelper.showIndentedTextDialog(v);
                break;
            case R.id.cancelRecordBtn:
                AnalyticsManager.getInstance().onEvent("evvelio_click_close_video_record");
                v.finish();
                break;
            case R.id.cameraToggleBtn:
                v.isBackCamera = !v.isBackCamera;
                if (v.isBackCamera) {
                    AnalyticsManager.getInstance().onEvent("evvelio_click_to_back_camera");
                    ViewUtils.setImageResource(
                            v.<ImageView>findViewById(R.id.cameraToggleBtn),
                            R.drawable.ic_camera_toggle_back);
                } else {
                    AnalyticsManager.getInstance().onEvent("evvelio_click_to_front_camera");
                    ViewUtils.setImageResource(
                            v.<ImageView>findViewById(R.id.cameraToggleBtn),
                            R.drawable.ic_camera_toggle_front);
                }
                // The focus reset is scheduled on the toggle view after each camera toggle, in
                // either direction.
                v.scheduleFocusReset(v.findViewById(R.id.cameraToggleBtn));
                break;
            case R.id.beautyToggleBtn:
                v.isBeautyOn = !v.isBeautyOn;
                //设置状态
                if (v.isBeautyOn) {
                    AnalyticsManager.getInstance().onEvent("evvelio_click_close_beauty");
                    ViewUtils.setImageResource(
                            v.<ImageView>findViewById(R.id.beautyToggleBtn),
                            R.drawable.ic_toggle_beauty_off);

                    // When the flag becomes true, the filter is reset to zero; when it becomes
                    // false, applyBeautyFilter runs.
                    v.resetBeautyFilter();
                } else {
                    AnalyticsManager.getInstance().onEvent("evvelio_click_open_beauty");
                    ViewUtils.setImageResource(
                            v.<ImageView>findViewById(R.id.beautyToggleBtn),
                            R.drawable.ic_toggle_flash_on);

                    v.applyBeautyFilter();
                }

                break;
            case R.id.record_button:
                AnalyticsManager.getInstance().onEvent("evvelio_click_to_start_video_record");

                v.countDown();
                break;

            default:
        }
    }

    /**
     * Gate in front of handleClick. With the aspect disabled, every click goes through. Methods
     * carrying LoginCheck skip the throttle. Otherwise a click passes only when at least 1000 ms
     * have passed since the last accepted one, kept by SingleClickAspect: with the last at 5000, a
     * click at 5600 is dropped and one at 6000 passes and becomes the new last time.
     */
    public static final void throttleClick(VideoRecord v, View view, JoinPoint point, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            handleClick(v, view, joinPoint);
            return;
        }

        try {

            // 拿到当前切点的方法信息(包含方法注解)
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();

                // 带有 LoginCheck 注解的方法不做点击节流
                boolean isExcept = (method != null && method.isAnnotationPresent(LoginCheck.class));
                Logger.d("AOP",  "the click method is except=" + isExcept);

                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleClick(v, view, joinPoint);
                    return;
                }
            }

            // 默认点击间隔为1000毫秒
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleClick(v, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }

        } catch (Throwable exception) {
            exception.printStackTrace();
            Logger.d("AOP", exception.getMessage());
            handleClick(v, view, joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // The join point is built from clickJoinPoint on each click. The static block must fill that
        // field before any click arrives.
        JoinPoint sJP = Factory.makeJP(clickJoinPoint, this, this, view);
        throttleClick(this, view, sJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) sJP);
    }

    // Lets the static click handler reach the base class click handling
    private void callSuperOnClick(View view) {
        super.onClick(view);
    }
}
