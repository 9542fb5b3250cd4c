/*
 * Closes an alert dialog on click, behind an AspectJ-style single-click throttle. onClick builds a
 * join point from the static part made in the class initializer. throttleClick decides whether the
 * click goes through, and dismissDialog sends an analytics event and dismisses. The last click
 * time is read and written through SingleClickAspect's static accessors, not held by this
 * listener.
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

public final class DismissDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    static {
        // Must run before any onClick, because onClick builds its join point from clickJoinPoint.
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("DialogFactory.java", DismissDialogClickListener.class);
        // Describes the intercepted onClick(View) method once, so each click only needs a new
        // dynamic join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$34", "android.view.View", "v", "", "void"), 1037);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // Each click gets its own join point, with this listener as both this and target and v as
        // the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops a click that follows the previous one within 1000 ms, unless the method is excepted
    public static final void throttleClick(final DismissDialogClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the dialog closes at once and the stored click time is left
        // unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissDialog(listener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                final Method method = methodSignature.getMethod();
                // Methods carrying LoginCheck bypass the throttle entirely and also leave the last
                // click time unchanged.
                boolean exceptValue = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + exceptValue);
                if (exceptValue) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dismissDialog(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            long currentTime = System.currentTimeMillis();
            // For example, if the last click was at 5000 ms, a click at 5800 is dropped (800 <
            // 1000), while one at 6000 passes.
            if (currentTime - SingleClickAspect.getLastClickTime() < 1000L) {
                // 重复点击
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // The time is stored before dismissing, so a second click within the next second is
            // dropped.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            dismissDialog(listener, v, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            dismissDialog(listener, v, proceedingJoinPoint);
        }
    }

    /**
     * Every path that lets the click through ends here: the close event is sent first, then the
     * held dialog is dismissed.
     */
    public static final void dismissDialog(final DismissDialogClickListener listener, View v, JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_vip_bind_phone_dialog_close");
        listener.dialog.dismiss();
    }
}
