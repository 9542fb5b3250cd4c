/*
 * Click listener for a zoomed-out video view that throttles clicks and then asks the view's
 * presenter to zoom back in. When the class loads, it builds a static join point that describes
 * the wrapped onClick; each click gets its own join point and goes to aroundClick. Clicks skip the
 * throttle when the aspect is disabled, when the method carries LoginCheck, or when the check
 * throws; otherwise at most one click per second passes. The last-click time lives in
 * SingleClickAspect, so a recent click on any other listener that reads it also blocks this one.
 */
package app.videochat.presenter;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class ProxyClickListener implements View.OnClickListener {

    public final ZoomOutView owner;
    public final Context context;
    /**
     * This is filled once in the static block below, before any onClick call can use it.
     */
    public static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory ajcFactory = new Factory("ProxyVideoView.java", ProxyClickListener.class);
        // The signature describes the onClick method of an inner class of ProxyVideoView that
        // takes one View named v and returns void.
        staticPart = ajcFactory.makeSJP("method-execution", ajcFactory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.video.call.ProxyVideoView$1", "android.view.View", "v", "", "void"), 53);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart,this,this,view);
        aroundClick(this, view, joinPoint, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public ProxyClickListener(ZoomOutView proxyVideoView, Context context2) {
        super();

        this.owner = proxyVideoView;
        this.context = context2;
    }

    public static final void aroundClick(ProxyClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, view, joinPoint);
            return;
        }

        try {
            boolean isExcept = false;
            Signature signature = joinPoint.getSignature();

            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
            }

            if (isExcept) {
                Logger.d("AOP", "the click method is except, so proceed it");
                handleClick(listener, view, joinPoint);
                return;
            }

            // the last click is over second ago
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleClick(listener, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleClick(listener, view, joinPoint);
        }
    }

    public static final void handleClick(ProxyClickListener listener, View view, JoinPoint point) {
        // A click that passes makes the owning view's presenter zoom in with the stored context;
        // with no presenter the click has no effect.
        if (ZoomOutView.getPresenter(listener.owner) != null) {
            ZoomOutView.getPresenter(listener.owner).zoomIn(listener.context, true);
        }
    }
}
