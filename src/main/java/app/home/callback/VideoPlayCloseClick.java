/*
 * Closes the video play screen from its close control, with a one-second click throttle in front.
 * onClick builds a join point from the static part prepared at class load and calls onClickAdvice,
 * which runs finishActivity when the tap passes. The throttle reads and writes one last-click time
 * through SingleClickAspect's static accessors. That same time also gates the back, controls and
 * home listeners and the home page item click, so two quick taps across them count as one.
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

public class VideoPlayCloseClick implements View.OnClickListener {

    public final VideoPlay videoPlay;

    public VideoPlayCloseClick(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    /**
     * Prepared by the static block when the class loads, so every onClick has a method description
     * ready.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticPart();
    }

    // Runs the click unless it comes within 1000 ms of the last one; methods annotated with LoginCheck always run.
    public static final void onClickAdvice(VideoPlayCloseClick videoPlayCloseClick, View view, JoinPoint thisJoinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, there is no throttle: finish runs at once.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            finishActivity(videoPlayCloseClick, view, proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // Only a LoginCheck annotation exempts the tap. A missing method or annotation
                    // leaves the 1000 ms check in force.
                    boolean isSingleClickMethod = (method != null && method.isAnnotationPresent(LoginCheck.class));
                    Logger.d("AOP", "the click method is except=" + isSingleClickMethod);
                    if (isSingleClickMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        finishActivity(videoPlayCloseClick, view, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: if the last allowed tap was at 20000 ms, a tap at 20400 is dropped
                // without moving the mark, while a tap at 21000 finishes the screen and sets the
                // mark to 21000.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    finishActivity(videoPlayCloseClick, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // If the check throws, the screen is still finished, so the close control cannot
                // get stuck on an error.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                finishActivity(videoPlayCloseClick, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("VideoPlay.java", VideoPlayCloseClick.class);
        // Names onClick, its declaring type and its single View parameter called view, so the
        // advice can look up the method reflectively.
        onClickStaticPart = factory.<Factory>makeSJP(JoinPoint.METHOD_EXECUTION, factory.<Factory>makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.VideoPlay$7", "android.view.View", "view", "", "void"), 171);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void finishActivity(VideoPlayCloseClick videoPlayClick, View view, JoinPoint thisJoinPoint) {
        // Finishes the activity and nothing else; the view and join point go unused.
        videoPlayClick.videoPlay.finish();
    }
}
