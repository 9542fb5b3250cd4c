/*
 * Dismisses an AlertDialog on click, with single-click throttling performed inline. onClick builds
 * an AspectJ join point from the static part created in the static initializer, and onClickAround
 * decides whether dismissDialog runs. The last-click time lives in SingleClickAspect, and
 * ThrottledDismissLogListener reads and writes the same timestamp, so a recent click through
 * either listener blocks the other.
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

public final class ThrottledDismissListener implements View.OnClickListener {
    /**
     * Static join point metadata for onClick, built once in the static initializer before any
     * instance exists.
     */
    public static JoinPoint.StaticPart onClickPart;
    public final AlertDialog dialog;

    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
        // The same join point is passed both as a plain and as a proceeding join point.
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    public ThrottledDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Performs the click action that onClickAround guards.
     */
    public static final void dismissDialog(ThrottledDismissListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // Drops a click that follows the previous one within a second, unless the method carries LoginCheck.
    public static final void onClickAround(ThrottledDismissListener listener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click dismisses without any throttling.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dismissDialog(listener, v, proceedingJoinPoint);
            return;
        }
        try {
            boolean isLogin = false;
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods marked LoginCheck skip throttling entirely.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    isLogin = true;
                }
                Logger.d("AOP", "the click method is except=" + isLogin);
                if (isLogin) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dismissDialog(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // With the last accepted click at 5000ms, a click at 5600 differs by 600, which is
            // below 1000, so it is dropped. A click at 6000 differs by exactly 1000, so it passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // Only accepted clicks record the time, so dropped clicks do not extend the one-second
            // window.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            dismissDialog(listener, v, proceedingJoinPoint);
        } catch (Throwable throwable) {
            // If the check itself fails, the dialog is still dismissed, so the click is not lost.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            dismissDialog(listener, v, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", ThrottledDismissListener.class);
        // Describes a public void onClick(View v) execution join point; the modifier string "1" is
        // the public flag.
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$19", "android.view.View", "v", "", "void"), 660);
    }
}
