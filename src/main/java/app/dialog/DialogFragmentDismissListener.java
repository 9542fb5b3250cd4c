/*
 * Dismisses a DialogFragment when clicked, behind the same single-click throttle used by the other
 * dialog listeners. onClick builds a join point from the static descriptor, and aroundClick checks
 * three things in order: whether the throttle is enabled, whether the method carries LoginCheck,
 * and how long it has been since the last accepted click. If the click passes, handleClick
 * dismisses the fragment. The timestamp is kept behind static SingleClickAspect accessors, so a
 * click accepted anywhere that uses them restarts the window.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class DialogFragmentDismissListener implements View.OnClickListener {
    /**
     * Built once by the static initializer; onClick relies on it being non-null.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Fragment to dismiss, fixed at construction.
     */
    public final DialogFragment fragment;

    public DialogFragmentDismissListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    static {
        // Must run before the first onClick, which class loading guarantees.
        initClickStaticPart();
    }

    public static void initClickStaticPart() {
        Factory factory = new Factory("DialogFactory.java", DialogFragmentDismissListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$60", "android.view.View", "v", "", "void"), 1749);
    }

    @Override
    public void onClick(View view) {
        // The listener is both this and target, and the view is the single argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        // The join point is passed both as plain and as proceeding; the proceeding copy supplies
        // the signature.
        aroundClick(this, view, joinPoint, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven click advice: drops clicks within 1000 ms of the last one unless the method is marked as exempt.
    public static final void aroundClick(DialogFragmentDismissListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect means no throttling: the fragment is dismissed on every tap.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleClick(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = false;
                // Only a non-null method with the LoginCheck annotation skips the time check.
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
            // Example: a tap 999 ms after the last accepted one is dropped, and one 1000 ms after
            // it is accepted.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // The stamp is refreshed only on acceptance, so dropped taps do not extend the
                // blocked period.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleClick(listener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable e) {
            // Errors in the checks fall through to dismissing, so a failed lookup never leaves the
            // fragment stuck open.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleClick(listener, view, proceedingJoinPoint);
        }
    }

    public static final void handleClick(DialogFragmentDismissListener listener, View view, JoinPoint joinPoint) {
        // Direct dismiss with no analytics event, unlike the AlertDialog listeners.
        listener.fragment.dismiss();
    }
}
