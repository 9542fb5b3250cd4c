/*
 * Reports an index to a DialogHelper.IndexCallback and closes an AlertDialog when a view is
 * clicked, behind the shared click throttle. The index comes from the tag of the TextView given at
 * construction, not from the clicked view, so that tag must be set before any click. onClick
 * builds an AspectJ join point from clickJoinPoint, and throttledClick decides whether
 * dismissWithResult runs.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class TagResultDismissListener implements View.OnClickListener {
    /**
     * May be null, in which case a click only closes the dialog.
     */
    public final DialogHelper.IndexCallback result;
    public final TextView tagView;
    public final AlertDialog dialog;

    static {
        // The join point static part must exist before any onClick runs, because onClick builds
        // its join point from clickJoinPoint.
        initJoinPoints();
    }

    public TagResultDismissListener(DialogHelper.IndexCallback result, TextView tagView, AlertDialog dialog) {
        this.result = result;
        this.tagView = tagView;
        this.dialog = dialog;
    }

    /**
     * throttledClick checks for this annotation through the join point's signature. When it finds
     * it there, the click skips the 1000 ms window.
     */
    @LoginCheck
    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, v);
        TagResultDismissListener.throttledClick(this, v, joinPoint, SingleClickAspect.getAspectInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    //安全点击aop事件，统一拦截
    public static void throttledClick(final TagResultDismissListener dismissListener, View mInvoView, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, final ProceedingJoinPoint joinPoint1) {
        //判断是否开启了节流的配置
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // Throttling is disabled, so every click reports the tag and closes the dialog.
            dismissWithResult(dismissListener, mInvoView, joinPoint1);
            return;
        }
        try {
            // 通过签名获取方法上的相关信息,用于拦截一些特殊情况
            Signature signature = joinPoint1.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // isdisable is true only when the signature yields a non-null method that carries
                // @LoginCheck.
                boolean isdisable = (method != null && method.isAnnotationPresent(LoginCheck.class));
                Logger.d("AOP", "the click method is except=" + isdisable);
                //不拦截带有@LoginCheck注解的方法
                if (isdisable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dismissWithResult(dismissListener, mInvoView, joinPoint1);
                    return;
                }
            }
            // Accepted clicks are at least 1000 ms apart across all throttled listeners. A click
            // 700 ms after the last accepted one is logged and ignored, and the dialog stays open.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dismissWithResult(dismissListener, mInvoView, joinPoint1);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // Any throwable raised during the checks still delivers the result and closes the
            // dialog.
            dismissWithResult(dismissListener, mInvoView, joinPoint1);
        }
    }

    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DialogFactory.java", TagResultDismissListener.class);
        // Declares onClick as a public void method with one View parameter v. getSignature returns
        // this description to throttledClick.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$25", "android.view.View", "v", "", "void"), 795);
    }

    public static final void dismissWithResult(final TagResultDismissListener dismissListener, View mInvoView, final JoinPoint joinPoint) {
        if (dismissListener.result != null) {
            // The tag is read from tagView, not from the view that was clicked, and must be an
            // Integer or the cast throws ClassCastException.
            dismissListener.result.onIndexSelected((Integer) dismissListener.tagView.getTag());
        }
        // Runs whether or not a callback is set, so the dialog always closes once the click is
        // accepted.
        dismissListener.dialog.dismiss();
    }

    public static JoinPoint.StaticPart clickJoinPoint;

}
