/*
 * Closes the premium-membership dialog when its cancel control is clicked, and first logs an
 * analytics event. The click passes through aroundClick, which runs cancelPremium unless
 * SingleClickAspect's one-second throttle drops it. The throttle does not apply when the aspect is
 * disabled or when the matched method carries LoginCheck. The static join-point part is created
 * once at class load and reused for every click.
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

public final class PremiumCancelClickListener implements View.OnClickListener {
    /**
     * The dialog this listener closes; it must be non-null when a click arrives.
     */
    public final AlertDialog dialog;

    public PremiumCancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // All the following fields and methods are AspectJ generated
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initStaticPart();
    }

    /**
     * Called once from the static initializer. Each click only wraps this shared static part in a
     * new join point.
     */
    public static void initStaticPart() {
        Factory factory=new Factory("DialogFactory.java", PremiumCancelClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick","in.evvelio.videochat.widgets.DialogFactory$39","android.view.View","v","","void"),1164);
    }

    @Override public void onClick(View view) {
        JoinPoint joinPoint_click = Factory.makeJP(clickJoinPoint, this,this, view);
        aroundClick(this, view, joinPoint_click, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint_click);
    }

    /**
     * A click within 1000 ms of the last recorded one is logged and ignored. Every other path,
     * including a thrown check, ends in cancelPremium.
     */
    public static final void aroundClick(PremiumCancelClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            cancelPremium(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            boolean isExcept = false;
            Signature sig = proceedingJoinPoint.getSignature();
            if (sig instanceof MethodSignature) {
                Method method = ((MethodSignature) sig).getMethod();
                if (method != null) {
                    isExcept = method.isAnnotationPresent(LoginCheck.class);
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {  Logger.d("AOP", "the click method is except, so proceed it");
                    cancelPremium(listener, view, proceedingJoinPoint); return; }
            }
            // The window is inclusive: a click exactly 1000 ms after the last one goes through.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                cancelPremium(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            cancelPremium(listener, view, proceedingJoinPoint);
        }
    }

    /**
     * The event is logged before dismiss, so it is recorded even if dismissing fails.
     */
    public static final void cancelPremium(PremiumCancelClickListener listener, View v, JoinPoint point) {
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_goto_premium_member_cancel");
        listener.dialog.dismiss();
    }
}
