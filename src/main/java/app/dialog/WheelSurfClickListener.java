/*
 * Forwards clicks on the wheel's image to its rotate listener, debounced through the shared
 * SingleClickAspect. onClick builds a JoinPoint from the static joinPoint and passes it to
 * aroundClick. aroundClick either drops the click or calls performClick. performClick hands the
 * clicked view, as an ImageView, to the listener's onImageReady.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import in.evvelio.videochat.widgets.WheelSurfView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class WheelSurfClickListener implements View.OnClickListener {

    public final WheelSurfView wheelSurfView;

    public WheelSurfClickListener(WheelSurfView wheelSurfView) {
        this.wheelSurfView = wheelSurfView;
    }

    @Override
    public void onClick(View v) {
        // Both this and the view are bound into the JoinPoint; only its signature is read later.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, point,
                        SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) point);
    }

    // Lets a click through only if the last one was at least 1000 ms ago,
    // unless the clicked method is annotated with LoginCheck.
    public static final void aroundClick(final WheelSurfClickListener _this,
                                    final View v,
                                    final org.aspectj.lang.JoinPoint joinPoint,
                                    final SingleClickAspect singleClickAspect,
                                    final org.aspectj.lang.ProceedingJoinPoint joinPoint1) {
        // When the aspect is turned off, every click reaches performClick.
        if (SingleClickAspect.isEnabled(singleClickAspect)) {
            try {
                final Signature tag = joinPoint1.getSignature();
                if (tag instanceof MethodSignature) {
                    Method tmethod = ((MethodSignature) tag).getMethod();

                    boolean isExcept = tmethod != null && tmethod.isAnnotationPresent(
                            LoginCheck.class);
                    Logger.d("AOP", "the click method is except=" + isExcept);

                    if (isExcept) {
                        Logger.d("AOP",
                                 "the click method is except, so proceed it");
                        performClick(_this, v, joinPoint1);

                        return;
                    }
                }

                long currentTime = System.currentTimeMillis();

                // Example: with the last click at 2000 ms, a click at 2999 ms gives 999 and is
                // dropped; one at 3000 ms gives exactly 1000 and passes, since the test is
                // inclusive.
                if ((currentTime - SingleClickAspect.getLastClickTime()) >= 1000L) {

                    // The stored time is shared with every other listener that reads
                    // SingleClickAspect, so it throttles them too.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());

                    performClick(_this, v, joinPoint1);
                } else {
                    Logger.d("AOP",
                             "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());

                // If anything in the throttle check throws, the click is still forwarded.
                performClick(_this, v, joinPoint1);
            }
        } else {
            performClick(_this, v, joinPoint1);
        }
    }

    public static final void performClick(WheelSurfClickListener _this,
                                           View v,
                                           org.aspectj.lang.JoinPoint joinPoint) {
        // With no rotate listener set, the click does nothing.
        if (WheelSurfView.getRotateListener(_this.wheelSurfView) != null) {
            // The clicked view must be an ImageView, or the cast throws.
            WheelSurfView.getRotateListener(_this.wheelSurfView).onImageReady((ImageView) v);
        }
    }

    public static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPoints();
    }

    /**
     * Called from the static block, so joinPoint exists before the first onClick.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("WheelSurfView.java", WheelSurfClickListener.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                                      "in.evvelio.videochat.widgets.WheelSurfView$1",
                                      "android.view.View", "v", "", "void"), 120);
    }
}
