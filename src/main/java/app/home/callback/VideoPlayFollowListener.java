/*
 * A click listener for the follow button on a VideoPlay screen that marks the shown video as
 * followed, asks the presenter to follow it by its aid and logs an analytics event. onClick builds
 * an AspectJ join point from the static part made when the class loads and passes it to
 * onClickAroundAdvice, which decides whether onClickBody runs. The throttle reads and writes
 * SingleClickAspect's last-click time, which the other listeners here also use, so a recent click
 * on any of them can block this one.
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
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class VideoPlayFollowListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final VideoPlay videoPlay;

    static {
        // Runs once at class load, so onClickStaticPart is set before any onClick uses it.
        initStaticParts();
    }

    public VideoPlayFollowListener(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    //用aop处理快速点击问题
    public static final void onClickAroundAdvice(VideoPlayFollowListener listener, View v, JoinPoint joinPoint,
                                                 SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // Methods annotated with LoginCheck skip the throttle, and a null Method counts as
                // not annotated.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // only let one click through per second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The time is updated only for clicks that pass: clicks at 0, 600 and 1000 ms let
                // the first and third through, since 600 is under 1000 and 1000 is not.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // On any Throwable the stack trace and message are logged and the body still runs,
            // without throttling.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("VideoPlay.java", VideoPlayFollowListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.VideoPlay$4",
                "android.view.View", "v", "", "void"), 128);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(VideoPlayFollowListener listener, View v, JoinPoint joinPoint) {
        // Without videoInfo there is no aid to follow, so nothing is sent or logged.
        if (listener.videoPlay.videoInfo == null) {
            return;
        }
        // isFollowed is set before the request is made, and nothing here resets it if the request
        // fails.
        listener.videoPlay.videoInfo.isFollowed = true;
        listener.videoPlay.mPresenter.follow(listener.videoPlay.videoInfo.aid);
        AnalyticsManager.getInstance().onEvent("evvelio_video_play_follow");
    }
}
