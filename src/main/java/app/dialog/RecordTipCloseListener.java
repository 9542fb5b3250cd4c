/*
 * Closes the record-video tip AlertDialog after a single-click throttle lets the tap through.
 * onClick wraps the call in a join point, aroundClick applies the enabled, LoginCheck and 1000 ms
 * checks, and handleClick sends an analytics event and then dismisses the dialog. The last-click
 * time sits behind static SingleClickAspect accessors, so its window is shared with every listener
 * that goes through them.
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

public final class RecordTipCloseListener implements View.OnClickListener {
    /**
     * Set by the static initializer and reused for each click's join point.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Dialog that handleClick dismisses; set once in the constructor.
     */
    public final AlertDialog dialog;

    public RecordTipCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    static {
        // Ensures the descriptor exists before any click can use it.
        initClickStaticPart();
    }

    public static void initClickStaticPart() {
        Factory factory = new Factory("DialogFactory.java", RecordTipCloseListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$48", "android.view.View", "v", "", "void"), 1368);
    }

    @Override
    public void onClick(View view) {
        // One join point per click, carrying the listener and the tapped view.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        // The proceeding form of the same join point is what aroundClick inspects for the method
        // signature.
        aroundClick(this, view, joinPoint, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven click advice: drops clicks within 1000 ms of the last one unless the method is marked as exempt.
    public static final void aroundClick(RecordTipCloseListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling disabled, the tip closes on every tap and no timestamp is written.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleClick(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = false;
                // A LoginCheck annotation on the resolved method exempts it; a missing method is
                // treated as unannotated.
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
            // Example: with the last acceptance at 2000 ms, a tap at 2500 is ignored and a tap at
            // 3000 closes the tip, making 3000 the new stamp.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Ignored taps leave the stamp alone, so the window is measured from the last
                // accepted click.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleClick(listener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable e) {
            // A failure in the checks still closes the tip, so an error cannot leave the dialog
            // open.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleClick(listener, view, proceedingJoinPoint);
        }
    }

    public static final void handleClick(RecordTipCloseListener listener, View view, JoinPoint joinPoint) {
        // The close event is recorded before the dialog goes away.
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_show_record_video_tip_close");
        listener.dialog.dismiss();
    }
}
