/*
 * Logs an analytics event and dismisses an AlertDialog on click, with single-click throttling done
 * inline. onClick builds an AspectJ join point from the static part set up in the static
 * initializer, and onClickAround decides whether logAndDismiss runs. It shares SingleClickAspect's
 * last-click timestamp with ThrottledDismissListener, so a recent click through either listener
 * blocks the other. A dropped click neither logs nor dismisses.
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

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class ThrottledDismissLogListener implements View.OnClickListener {
    /**
     * Static join point metadata for onClick, created once by the static initializer.
     */
    public static JoinPoint.StaticPart onClickPart;
    public final AlertDialog dialog;

    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
        // The join point is passed both as a plain and as a proceeding join point.
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    public ThrottledDismissLogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The event is sent before the dismiss, so it is recorded even if dismissing fails.
     */
    public static final void logAndDismiss(ThrottledDismissLogListener listener, View v, JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_goto_auto_reply_cancel");
        listener.dialog.dismiss();
    }

    // Drops a click that follows the previous one within a second, unless the method carries LoginCheck.
    public static final void onClickAround(ThrottledDismissLogListener listener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, every click logs and dismisses immediately.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            logAndDismiss(listener, v, proceedingJoinPoint);
            return;
        }
        try {
            boolean isLogin = false;
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods marked LoginCheck are exempt and always proceed.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    isLogin = true;
                }
                Logger.d("AOP", "the click method is except=" + isLogin);
                if (isLogin) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    logAndDismiss(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Clicks less than 1000ms after the last accepted one are dropped: 400ms after is
            // ignored, while 1000ms or more passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // Only clicks that pass update the timestamp, so a burst of rejected clicks does not
            // push the window forward.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            logAndDismiss(listener, v, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Any failure during the check still logs and dismisses, so the user's click has
            // effect.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            logAndDismiss(listener, v, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", ThrottledDismissLogListener.class);
        // Describes a public void onClick(View v) method-execution join point, with "1" as the
        // public modifier flag.
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$41", "android.view.View", "v", "", "void"), 1219);
    }
}
