/*
 * Throttles taps on a button in RechargeGclidDialog and, when a tap gets through, uses
 * DialogHelper to show the recharge dialog with the user's total recharged amount. The join-point
 * description of the click method is built once at class load. onClick wraps the view in a join
 * point and passes it, with the shared SingleClickAspect, to aroundThrottledClick. The last-click
 * time is read and written through static SingleClickAspect methods, so a throttled tap on another
 * listener here within one second also blocks this one.
 */
package app.ui;

import android.view.View;

import in.evvelio.videochat.activity.RechargeGclidDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.dialog.DialogHelper;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.user.UserManager;

import common.util.log.Logger;

public class ThrottledGclidClickListener implements View.OnClickListener {
    public final RechargeGclidDialog dialog;
    static {
        initPointcut();
    }
    public static void initPointcut() {
        Factory factory = new Factory("RechargeGclidDialog.java", ThrottledGclidClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.RechargeGclidDialog$5", "android.view.View", "v", "", "void"), 422);
    }

    @Override
    public void onClick(View v) {
        JoinPoint join = Factory.makeJP(clickPointcut, this, this, v);
        ThrottledGclidClickListener.aroundThrottledClick(this, v, join, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) join);
    }
    public static final void aroundThrottledClick(ThrottledGclidClickListener clickListener, View view, JoinPoint joinPoint, SingleClickAspect
            singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String str = "AOP";
        // With throttling disabled, the recharge dialog opens on every tap.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dispatchRecharge(clickListener, view, proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                boolean z = false;
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    if (method != null) {
                        // A LoginCheck annotation on the resolved method exempts it from
                        // throttling; an unresolved method leaves z false.
                        if (method.isAnnotationPresent(LoginCheck.class)) {
                            z = true;
                        }
                    }
                    Logger.d(str, "the click method is except=" + z);
                    if (z) {
                        Logger.d(str, "the click method is except, so proceed it");
                        dispatchRecharge(clickListener, view, proceedingJoinPoint);
                        return;
                    }
                }
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    // Example: with the last click at 5,000 ms, a tap at 5,999 ms is dropped with
                    // a log line. A tap at 6,000 ms passes, and 6,000 becomes the new last click.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    dispatchRecharge(clickListener, view, proceedingJoinPoint);
                    return;
                }
                Logger.d(str, "throttle the click event, view id = ");
            } catch (Throwable th) {
                // Errors in the check fall back to dispatching, so the dialog still opens.
                th.printStackTrace();
                Logger.d(str, th.getMessage());
                dispatchRecharge(clickListener, view, proceedingJoinPoint);
            }
        }
    }
    public static final void dispatchRecharge(ThrottledGclidClickListener throttledClickListener, View view, JoinPoint joinPoint) {
        RechargeGclidDialog dialog = throttledClickListener.dialog;
        // The recharged total is read from UserManager when the tap is dispatched, so the dialog
        // gets the value current at that moment.
        DialogHelper.showRechargeDialog(dialog, UserManager.getManager().getRechargedTotal());
    }
    /**
     * Has no initializer, so it keeps the value set by the static block.
     */
    public static JoinPoint.StaticPart clickPointcut;


    public ThrottledGclidClickListener(RechargeGclidDialog dialog) {
        this.dialog = dialog;
    }
}
