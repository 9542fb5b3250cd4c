/*
 * Click listener base class that filters rapid repeat clicks in two layers before calling the
 * subclass's onDebouncedClick. onClick builds an AspectJ join point for the click and hands it to
 * aroundClick. When SingleClickAspect is enabled, only clicks at least 1000 ms after the aspect's
 * last recorded click pass, except for LoginCheck-annotated methods or when inspection throws.
 * Every click that passes then meets guardClick, which applies this listener's own delay through
 * isThrottled. lastTime is static, so clicks on any subclass instance restart the interval for all
 * of them.
 */
package app.util;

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

/**
 * Prevents receiving consecutive click events
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    // time passed before you can click again
    public long delay;

    // preserve the time you clicked it
    public static long lastTime;
    /**
     * Built once in the static block and shared by every click; it describes the onClick(View)
     * execution whose signature aroundClick inspects.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    public DebouncedClickListener(long minimumInterval) {
        delay = minimumInterval;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("OnClickEvent.java", DebouncedClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.utils.OnClickEvent", "android.view.View", "v", "", "void"), 21);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Example: delay 500 and last click at 1000 ms; a click at 1300 gives lapse 300 and is
     * throttled, and a click at 1700 gives lapse 400 and is throttled too, because the 1300 click
     * moved lastTime.
     */
    public boolean isThrottled(View v) {
        long currentTime = System.currentTimeMillis();

        // Timelapse between current click and last click
        long lapse = currentTime - lastTime;
        boolean throttled = false;

        if (lapse < delay) {
            throttled = true;
        }
        // every click, throttled or not, restarts the interval
        lastTime = currentTime;

        return throttled;
    }

    public abstract void onDebouncedClick(View view);

    public static final void aroundClick(DebouncedClickListener ctx, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint pjp) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            guardClick(ctx, v, pjp);
        } else {
            try {
                Signature signature = pjp.getSignature();
                if (signature instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) signature;
                    Method method = methodSignature.getMethod();
                    // Methods marked LoginCheck skip the shared 1000 ms window and go straight to
                    // the per-listener check.
                    boolean except = method != null && method.isAnnotationPresent(LoginCheck.class);
                    Logger.d("AOP", "the click method is except=" + except);
                    if (except) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        guardClick(ctx, v, pjp);
                        return;
                    }
                }
                long current = System.currentTimeMillis();
                long diff = current - SingleClickAspect.getLastClickTime();
                // With the aspect's last click at 5000 ms, a click at 5999 is dropped, while one
                // at 6000 passes and becomes the new reference.
                if (diff >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    guardClick(ctx, v, pjp);
                    return;
                }
                // A dropped click never reaches guardClick, so this listener's lastTime is not
                // moved.
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // On any failure the click still goes through the per-listener check rather than
                // being lost.
                guardClick(ctx, v, pjp);
            }
        }
    }

    public static final void guardClick(DebouncedClickListener ctx, View v, JoinPoint joinPoint) {
        if (!ctx.isThrottled(v)) {
            ctx.onDebouncedClick(v);
        }
    }
}
