/*
 * Handles a click on the video player screen behind a one-second click throttle. onClick builds an
 * AspectJ join point from the static part made at class load and hands it to aroundClick, which
 * decides whether performClick runs. When video info is loaded, performClick marks a heart
 * animation as pending, starts both heart loops, asks the login manager to open the home page for
 * the video's aid, and logs an analytics event.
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

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class VideoPlayClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution, filled once by initJoinPoints from the static
     * block before any instance can be clicked.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public final VideoPlay videoPlay;

    public VideoPlayClickListener(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    @Override
    public void onClick(View v) {
        // The listener serves as both this and target of the join point, with the clicked view as
        // its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    public static final void performClick(VideoPlayClickListener videoPlayClickListener, View v, JoinPoint joinPoint) {
        // A click while no video info is loaded does nothing.
        if (VideoPlay.getVideoInfo(videoPlayClickListener.videoPlay) != null) {
            VideoPlay.setPendingHeartAnim(videoPlayClickListener.videoPlay, true);
            VideoPlay.getLeftHeartImage(videoPlayClickListener.videoPlay).startLoop();
            VideoPlay.getRightHeartImage(videoPlayClickListener.videoPlay).startLoop();
            LoginManager.getInstance().toHomePageWithAid(videoPlayClickListener.videoPlay,
                    VideoPlay.getVideoInfo(videoPlayClickListener.videoPlay).aid);
            AnalyticsManager.getInstance().onEvent("evvelio_video_call_from_private_video");
        }


    }

    // Click throttling advice woven around onClick
    public static final void aroundClick(VideoPlayClickListener videoPlayClickListener, View v, JoinPoint joinPoint, SingleClickAspect clickAspect, ProceedingJoinPoint joinPoint1) {
        // With the aspect disabled, every click runs at once with no annotation check and no time
        // check.
        if (!SingleClickAspect.isEnabled(clickAspect)) {
            performClick(videoPlayClickListener, v, joinPoint1);
        } else {
            try {
                Signature sig2 = joinPoint1.getSignature();
                if ((sig2 instanceof MethodSignature)) {
                    Method method = ((MethodSignature) sig2).getMethod();
                    boolean isExcept = false;
                    // A signature that is not a MethodSignature, or a null method, skips the
                    // exemption check and goes straight to the time test.
                    if (method != null) {
                        // methods carrying this annotation are never throttled
                        isExcept = method.isAnnotationPresent(LoginCheck.class);
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        performClick(videoPlayClickListener, v, joinPoint1);
                        return;
                    }
                }
                // The last click time lives in SingleClickAspect's static state, so an accepted
                // click on any throttled listener within 1000 ms blocks this one too. Example:
                // last accepted click at 5000 ms, a click at 5600 gives 600 < 1000 and is dropped;
                // one at 6000 gives exactly 1000 and runs.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    // Only accepted clicks move the timestamp, so dropped clicks do not extend the
                    // wait.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    performClick(videoPlayClickListener, v, joinPoint1);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // On any Throwable from the check the error is logged and the click is still
                // performed.
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                performClick(videoPlayClickListener, v, joinPoint1);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("VideoPlay.java", VideoPlayClickListener.class);
        // Describes a method-execution of onClick(View v) returning void on VideoPlay's inner
        // listener; this is the signature aroundClick inspects for the LoginCheck annotation.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.VideoPlay$1", "android.view.View", "v", "", "void"), 91);
    }

    static {
        // Runs once when the class loads, so clickJoinPoint is set before the first onClick.
        initJoinPoints();
    }
}
