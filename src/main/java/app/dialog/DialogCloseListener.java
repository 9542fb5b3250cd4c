/*
 * Closes an AlertDialog from a click, after passing the click through a shared click throttle.
 * onClick builds an AspectJ join point from the static part prepared at class load. throttledClick
 * then checks SingleClickAspect's enabled flag, the annotation on the signature's method and the
 * time of the last accepted click to decide whether dismissDialog runs. SingleClickAspect holds
 * the last-click time, so clicks on other throttled listeners count against the same window.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class DialogCloseListener implements View.OnClickListener {

    public final AlertDialog dialog;

    static {
        // clickJoinPoint has to be set before the first click builds its join point.
        initJoinPoints();
    }

    public DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is passed as both the executing object and the target, and the clicked view
        // is the only argument.
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        DialogCloseListener.throttledClick(this, v, joinPoint, SingleClickAspect.getAspectInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    //安全点击aop事件，统一拦截
    public static void throttledClick(final DialogCloseListener closeListener, View mInvoView, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, final ProceedingJoinPoint joinPoint1) {
        //判断是否开启了节流的配置
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // With throttling switched off, every click closes the dialog at once.
            dismissDialog(closeListener, mInvoView, joinPoint1);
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
                    dismissDialog(closeListener, mInvoView, joinPoint1);
                    return;
                }
            }
            // A click is accepted only 1000 ms or more after the last accepted one. If the last
            // was at 5000, a click at 5600 is dropped and the stored time stays 5000; a click at
            // 6000 closes the dialog and becomes the new last time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dismissDialog(closeListener, mInvoView, joinPoint1);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // Any failure in the checks still closes the dialog, so an error never swallows the
            // click.
            dismissDialog(closeListener, mInvoView, joinPoint1);
        }
    }

    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DialogFactory.java", DialogCloseListener.class);
        // Describes a public void onClick taking one View named v. The join point's getSignature
        // returns this description, and throttledClick inspects it for @LoginCheck.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$62", "android.view.View", "v", "", "void"), 1830);
    }

    public static final void dismissDialog(final DialogCloseListener closeListener, View mInvoView, final JoinPoint joinPoint) {
        closeListener.dialog.dismiss();
    }

    public static JoinPoint.StaticPart clickJoinPoint;
}
