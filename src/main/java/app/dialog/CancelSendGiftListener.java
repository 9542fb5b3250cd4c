/*
 * Closes the cancel-send-gift AlertDialog when clicked, but only after a single-click throttle
 * accepts the tap. onClick packs this listener and the view into a join point, and aroundClick
 * decides whether to call handleClick, which logs an analytics event and dismisses the dialog. The
 * last-click time is read and written through static SingleClickAspect methods, so other listeners
 * using the same accessors share the same throttle window.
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

import app.analytics.AnalyticsManager;

public final class CancelSendGiftListener implements View.OnClickListener {
    /**
     * Static descriptor of the onClick execution, built once at class load and reused by every
     * click's join point.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Dialog dismissed by handleClick; it is fixed at construction.
     */
    public final AlertDialog dialog;

    public CancelSendGiftListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    static {
        // Runs at class load, so clickStaticPart is set before onClick can build a join point from
        // it.
        initClickStaticPart();
    }

    public static void initClickStaticPart() {
        Factory factory = new Factory("DialogFactory.java", CancelSendGiftListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$43", "android.view.View", "v", "", "void"), 1255);
    }

    @Override
    public void onClick(View view) {
        // A new join point for each click, with this listener as both this and target and the
        // clicked view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        // The same object is passed twice; aroundClick reads the method signature only from the
        // ProceedingJoinPoint copy.
        aroundClick(this, view, joinPoint, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven click advice: drops clicks within 1000 ms of the last one unless the method is marked as exempt.
    public static final void aroundClick(CancelSendGiftListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is switched off, every click goes straight through and the last-click
        // time is not updated.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleClick(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = false;
                // A resolved method carrying LoginCheck bypasses the throttle; a null method
                // counts as not exempt.
                if (!(method == null || !method.isAnnotationPresent(LoginCheck.class))) {
                    isExcept = true;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 5000 ms. At 5600 the gap is 600, so the
            // click is dropped. At 6000 the gap is 1000, so it passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Only accepted clicks move the timestamp, so rapid taps that get dropped do not
                // extend the window.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleClick(listener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable e) {
            // Any failure during the checks still lets the click through rather than losing it.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleClick(listener, view, proceedingJoinPoint);
        }
    }

    public static final void handleClick(CancelSendGiftListener listener, View view, JoinPoint joinPoint) {
        // The event is logged before the dialog is dismissed.
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_cancel_send_gift");
        listener.dialog.dismiss();
    }
}
