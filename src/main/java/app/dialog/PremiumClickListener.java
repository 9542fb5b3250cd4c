/*
 * Opens the PremiumMember screen from a held activity when a view is clicked, after passing the
 * click through the debounce kept by SingleClickAspect. onClick turns the click into a JoinPoint
 * built from the static joinPoint. aroundClick checks the method signature for LoginCheck and
 * checks the shared last-click time. openPremium then starts the activity.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class PremiumClickListener implements View.OnClickListener {
    /**
     * Activity used to start the premium screen; it is held for the listener's whole life.
     */
    public final FragmentActivity context;

    public PremiumClickListener(FragmentActivity activity) {
        this.context = activity;
    }

    @Override
    public void onClick(View v1) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v1);
        // The same JoinPoint object is passed both as a JoinPoint and cast to a
        // ProceedingJoinPoint.
        aroundClick(this, v1, point,
                        SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) point);
    }

    // Lets a click through only if the last one was at least 1000 ms ago,
    // unless the clicked method is annotated with LoginCheck.
    public static final void aroundClick(final PremiumClickListener _this,
                                    final View v1,
                                    final org.aspectj.lang.JoinPoint joinPoint,
                                    final SingleClickAspect singleClickAspect,
                                    final org.aspectj.lang.ProceedingJoinPoint joinPoint1) {
        // When the aspect is disabled, every click opens the screen.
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
                        openPremium(_this, v1, joinPoint1);

                        return;
                    }
                }

                long currentTime = System.currentTimeMillis();

                // The bound is inclusive: a click exactly 1000 ms after the recorded one opens the
                // screen, while one at 999 ms is logged and ignored.
                if ((currentTime - SingleClickAspect.getLastClickTime()) >= 1000L) {

                    // Updating the shared time here also throttles other views that use
                    // SingleClickAspect for the next second.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());

                    openPremium(_this, v1, joinPoint1);
                } else {
                    Logger.d("AOP",
                             "throttle the click event, view id = ");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());

                // Errors during the check fall back to opening the screen.
                openPremium(_this, v1, joinPoint1);
            }
        } else {
            openPremium(_this, v1, joinPoint1);
        }
    }

    public static final void openPremium(PremiumClickListener _this,
                                          View v1,
                                          org.aspectj.lang.JoinPoint joinPoint) {
        // The second argument is the fixed string message.
        PremiumMember.startActivity(_this.context, "message");
    }

    public static JoinPoint.StaticPart joinPoint;
    static {
        initJoinPoints();
    }

    /**
     * Static initialization calls this once, so joinPoint is ready before any click is wrapped.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", PremiumClickListener.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                                      "in.evvelio.videochat.widgets.DialogFactory$6",
                                      "android.view.View", "v1", "", "void"), 342);
    }
}
