/*
 * Dismisses an AlertDialog when a view is clicked, with a click debounce applied first. onClick
 * wraps each click in an AspectJ JoinPoint built from the static joinPoint description. It hands
 * that JoinPoint to aroundClick together with the shared SingleClickAspect instance. aroundClick
 * decides whether the click goes through, and if it does it calls dismissDialog, which reports a
 * close event to AnalyticsManager and then dismisses the held dialog. The last-click time lives in
 * SingleClickAspect, so clicks on other views throttled the same way count against this one.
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
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public final class AlertDismissClickListener implements View.OnClickListener {

    /**
     * The dialog this listener closes; it is set once at construction and dismissed on each click
     * that aroundClick lets through.
     */
    public final AlertDialog dialog;

    public AlertDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v1) {
        // The JoinPoint carries this listener and the clicked view, so aroundClick can read the
        // onClick signature from it.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v1);
        aroundClick(this, v1, point,
                        SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) point);
    }

    // Lets a click through only if the last one was at least 1000 ms ago,
    // unless the clicked method is annotated with LoginCheck.
    public static final void aroundClick(final AlertDismissClickListener _this,
                                    final View v1,
                                    final org.aspectj.lang.JoinPoint joinPoint,
                                    final SingleClickAspect singleClickAspect,
                                    final org.aspectj.lang.ProceedingJoinPoint joinPoint1) {
        // When the aspect is disabled, the click goes straight to dismissDialog with no
        // throttling.
        if (SingleClickAspect.isEnabled(singleClickAspect)) {
            try {
                final Signature tag = joinPoint1.getSignature();
                if (tag instanceof MethodSignature) {
                    Method tmethod = ((MethodSignature) tag).getMethod();

                    boolean isExcept = tmethod != null && tmethod.isAnnotationPresent(
                            LoginCheck.class);
                    Logger.d("AOP", "the click method is except=" + isExcept);

                    if (isExcept) {
                        Logger.d("AOP",
                                 "the click method is except, so proceed it");
                        dismissDialog(_this, v1, joinPoint1);

                        return;
                    }
                }

                long currentTime = System.currentTimeMillis();

                // Example: a click at 5600 ms after one recorded at 5000 ms gives 600, which is
                // under 1000, so it is dropped with only a log line; a click at 6000 ms passes.
                if ((currentTime - SingleClickAspect.getLastClickTime()) >= 1000L) {

                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());

                    dismissDialog(_this, v1, joinPoint1);
                } else {
                    Logger.d("AOP",
                             "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());

                // Any failure while inspecting the signature or checking the time still lets the
                // click through rather than swallowing it.
                dismissDialog(_this, v1, joinPoint1);
            }
        } else {
            dismissDialog(_this, v1, joinPoint1);
        }
    }

    public static final void dismissDialog(AlertDismissClickListener _this,
                                            View v1,
                                            org.aspectj.lang.JoinPoint joinPoint) {
        // The close event is reported before the dialog is dismissed.
        AnalyticsManager.getInstance().onEvent("evvelio_vip_dialog_close");
        _this.dialog.dismiss();
    }

    public static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPoints();
    }

    /**
     * Runs from the static initializer, so joinPoint is set before any onClick can use it.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", AlertDismissClickListener.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                                      "in.evvelio.videochat.widgets.DialogFactory$45",
                                      "android.view.View", "v", "", "void"), 1326);
    }
}
