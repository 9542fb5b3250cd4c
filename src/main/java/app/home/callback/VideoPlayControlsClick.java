/*
 * Forwards taps on the video play controls to VideoPlay.invokePraise with true, after a one-second
 * click throttle. onClick builds a join point from a static method description and hands it to
 * onClickAdvice, which calls showPlayControls when the tap passes. The last-click time sits behind
 * SingleClickAspect's static accessors and is shared with the other throttled listeners here. The
 * double-tap listener calls invokePraise with false and bypasses this throttle.
 */
package app.home.callback;

import android.view.View;

import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class VideoPlayControlsClick implements View.OnClickListener {

    public final VideoPlay videoPlay;

    public VideoPlayControlsClick(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    /**
     * Filled by the static block at class load and reused by every onClick call.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }

    // Runs the click unless it comes within 1000 ms of the last one; methods annotated with LoginCheck always run.
    public static final void onClickAdvice(VideoPlayControlsClick videoPlayControlsClick, View v, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every tap reaches invokePraise without throttling.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            showPlayControls(videoPlayControlsClick, v, proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // A LoginCheck annotation lets the tap through regardless of timing. Without a
                    // resolvable method, the time check decides.
                    boolean isSingleClickMethod = (method != null && method.isAnnotationPresent(LoginCheck.class));
                    Logger.d("AOP", "the click method is except=" + isSingleClickMethod);
                    if (isSingleClickMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        showPlayControls(videoPlayControlsClick, v, proceedingJoinPoint);
                        return;
                    }
                }
                // A tap passes only if at least 1000 ms separate it from the last allowed tap. For
                // example, taps at 0, 300 and 1000 ms run at 0 and 1000, and the 300 ms tap is
                // only logged.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    showPlayControls(videoPlayControlsClick, v, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // A failure in the signature check still calls invokePraise, so the tap is not
                // lost.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                showPlayControls(videoPlayControlsClick, v, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        // Records onClick's name, declaring type, View parameter named v and void return, so the
        // advice can reflect on it.
        Factory factory = new Factory("VideoPlay.java", VideoPlayControlsClick.class);
        onClickStaticPart = factory.<Factory>makeSJP(JoinPoint.METHOD_EXECUTION, factory.<Factory>makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.VideoPlay$5", "android.view.View", "v", "", "void"), 141);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void showPlayControls(VideoPlayControlsClick videoPlayControlsClick, View view, JoinPoint thisJoinPoint) {
        // Passes true, while the double-tap path passes false for the same method.
        VideoPlay.invokePraise(videoPlayControlsClick.videoPlay, true);
    }
}
