/*
 * A click listener for the watch-free button on a VideoPlay screen that starts playback for
 * premium or VIP users and otherwise shows the not-premium dialog. Clicks pass from onClick
 * through onClickAroundAdvice, which throttles them to one per second using SingleClickAspect's
 * shared last-click time before calling onClickBody.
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
import app.dialog.DialogHelper;
import app.user.UserManager;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;
import in.evvelio.videochat.R;

public class VideoPlayWatchFreeListener implements View.OnClickListener {

    /**
     * Holds the onClick description prepared by initStaticParts in the static block, and onClick
     * reads it for each join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final VideoPlay videoPlay;

    static {
        initStaticParts();
    }

    public VideoPlayWatchFreeListener(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    //用aop处理快速点击问题
    public static final void onClickAroundAdvice(VideoPlayWatchFreeListener listener, View v, JoinPoint joinPoint,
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
                // Methods annotated with LoginCheck skip the throttle entirely and run at once.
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
                // With clicks at 0 ms and 999 ms, the second is dropped because 999 is under 1000,
                // while a click at 1000 ms passes and becomes the new reference time.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable here is printed and logged, and the body is then called without
            // throttling.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("VideoPlay.java", VideoPlayWatchFreeListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.VideoPlay$9",
                "android.view.View", "v", "", "void"), 190);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The advice gets the single aspect instance from aspectOf, so enabling or disabling it
        // affects every listener that uses it.
        onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(VideoPlayWatchFreeListener listener, View v, JoinPoint joinPoint) {
        // The event fires on every click that reaches the body, whichever branch follows.
        AnalyticsManager.getInstance().onEvent("evvelio_watch_video_free");
        // Either premium or VIP status is enough. Only when both are false is the dialog shown,
        // built from the drawable and the two string resources passed here.
        if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
            listener.videoPlay.startPlay();
        } else {
            DialogHelper.showNotPremiumDialog(listener.videoPlay, R.drawable.video_play_watch_free_listener_304, R.string.premium_service_click_listener_264, R.string.video_play_watch_free_listener_29c);
        }
    }
}
