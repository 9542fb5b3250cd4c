/*
 * Handles the confirm click on the prize-wheel result dialog. The dialog is closed and a gift-box
 * dialog is opened with the gift list from the wheel response. The click is routed through
 * aroundClick, which applies SingleClickAspect's shared one-second throttle. A method marked
 * LoginCheck, or a disabled aspect, bypasses that throttle. The join-point static part is prepared
 * once in the class initializer, before any click.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import in.evvelio.videochat.model.PrizeWheelResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class PrizeConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final FragmentActivity context;
    /**
     * Supplies mGiftSystemBeans for the follow-up dialog. It is read only at click time, so it
     * must still be non-null then.
     */
    public final PrizeWheelResponse prizeResponse;

    public PrizeConfirmClickListener(AlertDialog dialog, FragmentActivity context, PrizeWheelResponse prizeResponse) {
        this.dialog = dialog;
        this.context = context;
        this.prizeResponse = prizeResponse;
    }

    // All the following fields and methods are AspectJ generated
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initStaticPart();
    }

    /**
     * Runs once at class load. onClick relies on clickJoinPoint already being set.
     */
    public static void initStaticPart() {
        Factory factory=new Factory("DialogFactory.java", PrizeConfirmClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",
                factory.makeMethodSig("1","onClick","in.evvelio.videochat.widgets.DialogFactory$16","android.view.View","v","","void"),573);
    }

    @Override public void onClick(View view) {
        JoinPoint clickJoinPointObject = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, clickJoinPointObject, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) clickJoinPointObject);
    }

    /**
     * The result dialog is dismissed before the gift-box dialog opens, so the two are never shown
     * together by this path.
     */
    public static final void onPrizeConfirmed(PrizeConfirmClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        DialogHelper.showGiftBoxDialog(listener.context, listener.prizeResponse.mGiftSystemBeans);
    }

    /**
     * Decides whether onPrizeConfirmed runs. A disabled aspect and a LoginCheck-annotated method
     * run it at once. Otherwise the shared last-click time must be at least 1000 ms old.
     */
    public static final void aroundClick(PrizeConfirmClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onPrizeConfirmed(listener, view, proceedingJoinPoint);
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
                    onPrizeConfirmed(listener, view, proceedingJoinPoint); return; }
            }
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // The new time is stored before the action runs, so a fast second tap during the
                // action is already throttled.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onPrizeConfirmed(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onPrizeConfirmed(listener, view, proceedingJoinPoint);
        }
    }
}
