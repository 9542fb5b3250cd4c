/*
 * Retry button handler for the explore screen's warning view: an accepted click refreshes
 * everything on the fragment, behind the same one-second click throttle. onClick wraps the click
 * in an AspectJ join point built from the static part made at class load and passes it to
 * aroundClick, which runs performClick unless the throttle drops the click.
 */
package app.main.listeners;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class WarningRetryListener implements View.OnClickListener {

    /**
     * Describes onClick's execution for join points; one value shared by every instance.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public final ExploreFragment fragment;

    public WarningRetryListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // clickJoinPoint is filled by the static block, so it is set before any instance handles a
        // click.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void performClick(WarningRetryListener warningRetryListener, View v, JoinPoint joinPoint) {
        // refreshAll is called on every click that gets past the throttle, with no other state
        // checked first.
        warningRetryListener.fragment.refreshAll();
    }

    // Click throttling advice woven around onClick
    public static final void aroundClick(WarningRetryListener warningRetryListener, View v, JoinPoint joinPoint, SingleClickAspect clickAspect, ProceedingJoinPoint joinPoint1) {
        // When the aspect is switched off, clicks bypass both the annotation exemption and the
        // time check.
        if (!SingleClickAspect.isEnabled(clickAspect)) {
            performClick(warningRetryListener, v, joinPoint1);
        } else {
            try {
                Signature sig2 = joinPoint1.getSignature();
                // Only a method signature can carry the LoginCheck exemption; any other signature
                // type moves straight on to the time check.
                if ((sig2 instanceof MethodSignature)) {
                    Method method = ((MethodSignature) sig2).getMethod();
                    boolean isExcept = false;
                    if (method != null) {
                        // methods carrying this annotation are never throttled
                        isExcept = method.isAnnotationPresent(LoginCheck.class);
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        performClick(warningRetryListener, v, joinPoint1);
                        return;
                    }
                }
                // The 1000 ms window is measured against the last click time SingleClickAspect
                // keeps for all throttled listeners. Example: a tap 300 ms after any earlier
                // accepted tap is dropped, while one 1200 ms after it runs and becomes the new
                // reference time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    performClick(warningRetryListener, v, joinPoint1);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                // A Throwable from the check is logged and the refresh still happens.
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                performClick(warningRetryListener, v, joinPoint1);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ExploreFragment.java", WarningRetryListener.class);
        // Records a method-execution of onClick(View v) returning void on ExploreFragment's inner
        // listener, the signature aroundClick reads for the annotation.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.ExploreFragment$1", "android.view.View", "v", "", "void"), 96);
    }

    static {
        // Class loading fills clickJoinPoint here, once.
        initJoinPoints();
    }
}
