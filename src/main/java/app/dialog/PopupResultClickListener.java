/*
 * Reports a tapped option's index to a DialogHelper.IndexCallback and closes a ContentPopup,
 * behind the same shared click throttle as the dialog listeners. onClick wraps the listener and
 * the view into an AspectJ join point, and throttledClick decides whether reportAndDismiss runs.
 * The index is read from the clicked view's own tag.
 */
package app.dialog;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class PopupResultClickListener implements View.OnClickListener {

    public final DialogHelper.IndexCallback result;
    public final ContentPopup popup;

    static {
        // Runs before any instance exists, so clickJoinPoint is ready for the first onClick.
        initJoinPoints();
    }

    public PopupResultClickListener(DialogHelper.IndexCallback result, ContentPopup popup) {
        this.result = result;
        this.popup = popup;
    }

    /**
     * throttledClick looks for this annotation on the method that the join point's signature
     * resolves to, and lets such clicks through without the time check.
     */
    @LoginCheck
    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        PopupResultClickListener.throttledClick(this, v, joinPoint, SingleClickAspect.getAspectInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    //安全点击aop事件，统一拦截
    public static void throttledClick(final PopupResultClickListener resultClickListener, View mInvoView, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, final ProceedingJoinPoint joinPoint1) {
        //判断是否开启了节流的配置
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // Throttling is off, so each tap reports its index and closes the popup straight away.
            reportAndDismiss(resultClickListener, mInvoView, joinPoint1);
            return;
        }
        try {
            // 通过签名获取方法上的相关信息,用于拦截一些特殊情况
            Signature signature = joinPoint1.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isdisable = (method != null && method.isAnnotationPresent(LoginCheck.class));
                Logger.d("AOP", "the click method is except=" + isdisable);
                //不拦截带有@LoginCheck注解的方法
                if (isdisable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    reportAndDismiss(resultClickListener, mInvoView, joinPoint1);
                    return;
                }
            }
            // The window is shared with every throttled listener. Two taps 400 ms apart let only
            // the first through, and the dropped tap leaves the stored time unchanged.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                reportAndDismiss(resultClickListener, mInvoView, joinPoint1);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // An error during the checks still handles the tap as if it had been accepted.
            reportAndDismiss(resultClickListener, mInvoView, joinPoint1);
        }
    }

    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DialogFactory.java", PopupResultClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$26", "android.view.View", "v", "", "void"), 829);
    }

    public static final void reportAndDismiss(final PopupResultClickListener resultClickListener, View mInvoView, final JoinPoint joinPoint) {
        // Reporting the index and dismissing the popup both happen inside this null check.
        if (resultClickListener.result != null) {
            // The cast requires each option view's tag to be an Integer. A tag of any other type
            // throws ClassCastException.
            resultClickListener.result.onIndexSelected((Integer) mInvoView.getTag());
            resultClickListener.popup.dismiss();
        }
    }

    public static JoinPoint.StaticPart clickJoinPoint;
}
