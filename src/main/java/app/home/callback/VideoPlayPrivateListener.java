/*
 * A click listener for the private-video button on a VideoPlay screen that either buys the video
 * or sends the user to the store, depending on the user's gold. onClick wraps each click in an
 * AspectJ join point and hands it to onClickAroundAdvice. That method throttles clicks to one per
 * second using the last-click time kept by SingleClickAspect before calling onClickBody. Methods
 * marked with LoginCheck are not throttled.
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
import app.user.UserManager;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class VideoPlayPrivateListener implements View.OnClickListener {

    /**
     * Built once when the class loads and reused by every onClick call.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final VideoPlay videoPlay;

    static {
        initStaticParts();
    }

    public VideoPlayPrivateListener(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    //用aop处理快速点击问题
    public static final void onClickAroundAdvice(VideoPlayPrivateListener listener, View view, JoinPoint joinPoint,
                                                 SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click reaches the body without throttling or logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            // A signature that is not a MethodSignature skips the LoginCheck test and falls
            // through to the time check.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // only let one click through per second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory;
        // makeMethodSig describes an onClick method that takes a View named view and returns void,
        // and the advice reads it back through getSignature.
        onClickStaticPart = (factory = new Factory("VideoPlay.java", VideoPlayPrivateListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.VideoPlay$8",
                "android.view.View", "view", "", "void"), 178);
    }

    @Override
    public void onClick(View view) {
        // This listener is both the this and the target of the join point, and the view is its one
        // argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAroundAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(VideoPlayPrivateListener listener, View view, JoinPoint joinPoint) {
        // The event is logged on every click that reaches the body, before the gold check, so
        // purchases and store redirects are counted alike.
        AnalyticsManager.getInstance().onEvent("evvelio_private_video_play_click");
        // Buying needs videoInfo and gold of at least the price: with 50 gold, a price of 50 buys
        // and a price of 60 opens the store. A missing videoInfo also opens the store.
        if (listener.videoPlay.videoInfo != null
                && UserManager.getManager().getGold() >= listener.videoPlay.videoInfo.price) {
            listener.videoPlay.mPresenter.purchaseVideo(listener.videoPlay.videoInfo.aid, listener.videoPlay.videoId);
        } else {
            LoginManager.getInstance().toStore(listener.videoPlay);
        }

    }
}
