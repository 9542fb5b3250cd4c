/*
 * Dismisses an AlertDialog when a view is tapped, filtering repeated taps on the way. onClick
 * builds an AspectJ join point from the static part set up at class load and passes it, with the
 * SingleClickAspect instance, to onClickAdvice. onClickAdvice then either calls dismissDialog or
 * drops the tap. The one-second window is measured against a last-click time held in
 * SingleClickAspect, so a recent tap on another listener that uses it can cause this tap to be
 * dropped.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class DismissDialogClickListener implements View.OnClickListener {
    /**
     * Must be non-null, since dismissDialog calls dismiss on it without a check.
     */
    public final AlertDialog dialog;
    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @LoginCheck
    public void onClick(View v) {
        // The listener serves as both the executing object and the target, and the tapped view is
        // the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    // Lets at most one click per second through, unless the click method is marked as exempt.
    public static final void onClickAdvice(DismissDialogClickListener clickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports disabled, the dialog is dismissed straight away without any
        // throttle.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissDialog(clickListener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                final Method method = methodSignature.getMethod();
                // True only when getMethod returns a method that carries LoginCheck. A null method
                // counts as not exempt and falls through to the throttle.
                boolean isEnable = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isEnable);
                if (isEnable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dismissDialog(clickListener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: last accepted tap at 2,000 ms, new tap at 2,999 ms gives 999 < 1000,
            // so it is ignored. At 3,000 ms the difference is exactly 1000, which is not below the
            // limit, so the dialog closes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
            } else {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                dismissDialog(clickListener, v, proceedingJoinPoint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Logs the failure and still dismisses the dialog, so an error in the checks never
            // leaves the dialog open.
            Logger.d("AOP", e.getMessage());
            dismissDialog(clickListener, v, proceedingJoinPoint);
        }
    }

    public static final void dismissDialog(DismissDialogClickListener clickListener, View v,
                                                            JoinPoint clickPoint) {
        clickListener.dialog.dismiss();
    }

    static {
        // Textual order puts this block before the clickJoinPoint declaration. Having no
        // initializer, that field keeps the value set here.
        initJoinPoints();
    }
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DismissDialogClickListener.class);
        // Built once and shared by every tap. It describes an onClick(View v) returning void, and
        // onClickAdvice reads it back through getSignature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$11", "android.view.View", "v", "", "void"), 452);
    }
}
