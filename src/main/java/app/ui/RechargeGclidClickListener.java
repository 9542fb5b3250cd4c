/*
 * Click listener that finishes the RechargeGclidDialog it holds, behind a one-second click
 * throttle. onClick wraps the view in a join point built from the static part made at class load,
 * and onClickAround decides whether closeDialog runs. It runs at once when throttling is off or
 * the method carries LoginCheck, and otherwise only if 1000 ms have passed since the last accepted
 * click. That time is kept through the same static SingleClickAspect methods that the item
 * listeners in app.ui.msg use.
 */
package app.ui;

import android.view.View;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import in.evvelio.videochat.activity.RechargeGclidDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import common.util.log.Logger;

public class RechargeGclidClickListener implements View.OnClickListener {
    /**
     * Built once in the static block; onClick reads it on every click, so it must be set before
     * any click arrives.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final RechargeGclidDialog dialog;

    static {
        initStaticParts();
    }

    public RechargeGclidClickListener(RechargeGclidDialog dialog) {
        this.dialog = dialog;
    }

    // Runs the click body, dropping clicks that come within 1000 ms of the last one
    // unless the clicked method is marked as excepted.
    public static final void onClickAround(RechargeGclidClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            closeDialog(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // The exception marker is the LoginCheck annotation on the method that the join
                // point's signature resolves to; a null method counts as not excepted.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    closeDialog(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 5000 ms, a click at 5600 is dropped and
            // leaves the time unchanged, while a click at 6000 gives exactly 1000 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                closeDialog(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable caught here is logged and the dialog is still finished, so a caught
            // error doesn't drop the click.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            closeDialog(listener, view, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("RechargeGclidDialog.java", RechargeGclidClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.RechargeGclidDialog$6",
                        "android.view.View", "view", "", "void"), 430);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void closeDialog(RechargeGclidClickListener listener, View view, JoinPoint joinPoint) {
        // view and joinPoint are unused; the only effect is calling finish() on the held dialog.
        listener.dialog.finish();
    }
}
