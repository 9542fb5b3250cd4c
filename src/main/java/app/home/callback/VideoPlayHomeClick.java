/*
 * Opens the home page of the uploader of the video currently shown, after a one-second click
 * throttle. onClick builds a join point from a static method description and calls onClickAdvice.
 * The advice runs goToHomePage when the tap passes. goToHomePage needs VideoPlay's video info:
 * without it, the tap does nothing. The throttle's last-click time is shared, through
 * SingleClickAspect's static accessors, with the other throttled listeners in these files.
 */
package app.home.callback;

import android.view.View;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class VideoPlayHomeClick implements View.OnClickListener {

    public final VideoPlay videoPlay;

    public VideoPlayHomeClick(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    /**
     * Created by the static block at class load, so it is in place before the first onClick.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }

    // Runs the click unless it comes within 1000 ms of the last one; methods annotated with LoginCheck always run.
    public static final void onClickAdvice(VideoPlayHomeClick videoPlayHomeClick, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, navigation runs at once and skips the throttle.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            goToHomePage(videoPlayHomeClick, v, proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // A LoginCheck annotation exempts the tap from the throttle. A null method
                    // means the time check applies.
                    boolean isSingleClickMethod = (method != null && method.isAnnotationPresent(LoginCheck.class));
                    Logger.d("AOP", "the click method is except=" + isSingleClickMethod);
                    if (isSingleClickMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        goToHomePage(videoPlayHomeClick, v, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: with the last allowed tap at 8000 ms, a tap at 8500 is ignored, and one
                // at 9000 navigates and sets the mark to 9000. A passing tap updates the mark even
                // if goToHomePage then returns early for lack of video info.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    goToHomePage(videoPlayHomeClick, v, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // An error in the check still attempts navigation rather than dropping the tap.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                goToHomePage(videoPlayHomeClick, v, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("VideoPlay.java", VideoPlayHomeClick.class);
        // Describes onClick's name, declaring type, View parameter named v and void return for
        // reflective lookup in the advice.
        onClickStaticPart = factory.<Factory>makeSJP(JoinPoint.METHOD_EXECUTION, factory.<Factory>makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.VideoPlay$6", "android.view.View", "v", "", "void"), 148);

    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void goToHomePage(VideoPlayHomeClick videoPlayClick, View v, JoinPoint thisJoinPoint) {
        // Video info may not be loaded yet. Returning here means no navigation and no analytics
        // event.
        if (VideoPlay.getVideoInfo(videoPlayClick.videoPlay) == null) {
            return;
        }
        LoginManager.getInstance().toHomePageWithAid(videoPlayClick.videoPlay, VideoPlay.getVideoInfo(videoPlayClick.videoPlay).aid);
        // The event is logged only after navigation has been requested, so skipped taps are not
        // counted.
        AnalyticsManager.getInstance().onEvent("evvelio_video_gohomepage");
    }
}
