/*
 * Dismisses an AlertDialog when a view is clicked, but only when the shared click throttle lets
 * the click through. onClick wraps the listener and the view into an AspectJ join point built on
 * clickJoinPoint. throttledClick then either calls dismissDialog or drops the click. The
 * accepted-click timestamp lives in SingleClickAspect, so one quick tap here can block a tap on
 * another throttled listener, and the reverse.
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

public final class DialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    static {
        // This sets up clickJoinPoint once per class load, before onClick can use it.
        initJoinPoints();
    }

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        // The same join point is passed twice, once as a plain JoinPoint and once cast to
        // ProceedingJoinPoint, to match throttledClick's parameters.
        DialogDismissListener.throttledClick(this, v, joinPoint, SingleClickAspect.getAspectInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    //安全点击aop事件，统一拦截
    public static void throttledClick(final DialogDismissListener dialogDismissListener, View mInvoView, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, final ProceedingJoinPoint joinPoint1) {
        //判断是否开启了节流的配置
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // Throttling is disabled in SingleClickAspect, so the dialog is dismissed without any
            // timing check.
            dismissDialog(dialogDismissListener, mInvoView, joinPoint1);
            return;
        }
        try {
            // 通过签名获取方法上的相关信息,用于拦截一些特殊情况
            Signature signature = joinPoint1.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // The method comes from the join point's signature. A method carrying @LoginCheck
                // bypasses the time window.
                boolean isdisable = (method != null && method.isAnnotationPresent(LoginCheck.class));
                Logger.d("AOP", "the click method is except=" + isdisable);
                //不拦截带有@LoginCheck注解的方法
                if (isdisable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dismissDialog(dialogDismissListener, mInvoView, joinPoint1);
                    return;
                }
            }
            // Two taps 300 ms apart dismiss on the first tap only. The dropped tap does not
            // refresh the stored time, so a third tap 1000 ms after the first is accepted.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dismissDialog(dialogDismissListener, mInvoView, joinPoint1);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // Exceptions from signature lookup or logging still end in a dismiss, so the dialog
            // can always be closed.
            dismissDialog(dialogDismissListener, mInvoView, joinPoint1);
        }
    }

    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DialogFactory.java", DialogDismissListener.class);
        // Records onClick as public, returning void and taking a single View v. This description
        // is what getSignature yields later in throttledClick.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$59", "android.view.View", "v", "", "void"), 1685);
    }

    public static final void dismissDialog(final DialogDismissListener dialogDismissListener, View mInvoView, final JoinPoint joinPoint) {
        dialogDismissListener.dialog.dismiss();
    }

    public static JoinPoint.StaticPart clickJoinPoint;
}
