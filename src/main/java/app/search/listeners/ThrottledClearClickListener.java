/*
 * Click listener that reloads the search, sending each click through the shared single-click
 * aspect. onClick builds an AspectJ join point from the static part prepared once at class load
 * and passes it to aroundClick, which either calls resetSearch or drops the click. The last-click
 * time is held statically in SingleClickAspect and is also used by the submit and item listeners,
 * so a clear tap within a second of either of them is dropped too.
 */
package app.search.listeners;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.settings.search.Search;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class ThrottledClearClickListener implements View.OnClickListener {

    /**
     * Set once by the static block through initJoinPoints; onClick needs it non-null to build each
     * join point.
     */
    public static JoinPoint.StaticPart clickStaticPart;

    public final Search search;

    static {
        initJoinPoints();
    }

    public ThrottledClearClickListener(Search search) {
        this.search = search;
    }

    // Drops a click that comes within a second of the previous one, unless the method is exempt
    public static final void aroundClick(ThrottledClearClickListener host, View v,
                                      JoinPoint joinPoint, SingleClickAspect aspect,
                                      ProceedingJoinPoint pjp) {

        // With the aspect disabled, every click reaches resetSearch with no time check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            resetSearch(host, v, pjp);
            return;
        }

        try {
            Signature signature = pjp.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature mSignature = (MethodSignature) signature;
                Method method = mSignature.getMethod();
                // A target method annotated with LoginCheck bypasses the time window entirely.
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    resetSearch(host, v, pjp);
                    return;
                }

            }

            // Example: last click stored at 5000 ms and now 5600 ms gives 600 < 1000, so the click
            // is dropped; at 6000 ms it passes and the stored time becomes 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                resetSearch(host, v, pjp);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // An error during the signature or time checks falls back to running the reset
            // unthrottled.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            resetSearch(host, v, pjp);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("Search.java", ThrottledClearClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.settings.search.Search$4",
                        "android.view.View", "v", "", "void"), 134);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void resetSearch(ThrottledClearClickListener host, View v,
                                          JoinPoint joinPoint) {
        // Runs the last submitted query again from page 1.
        Search.reload(host.search);
    }
}
