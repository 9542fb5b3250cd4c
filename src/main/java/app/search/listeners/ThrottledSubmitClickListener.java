/*
 * Click listener for the search submit control that calls Search.onSubmitQuery through the shared
 * one-second click throttle. The static block prepares the join point's static part once; each
 * onClick wraps the view in a join point and hands it to aroundClick, which runs submitQuery,
 * drops the click, or runs it anyway if the checks throw. Because the last-click time is static in
 * SingleClickAspect, a submit tap right after a clear or item tap is also dropped.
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

public class ThrottledSubmitClickListener implements View.OnClickListener {

    /**
     * Must be set by the static block before the first onClick builds a join point from it.
     */
    public static JoinPoint.StaticPart clickStaticPart;

    public final Search search;

    static {
        initJoinPoints();
    }

    public ThrottledSubmitClickListener(Search search) {
        this.search = search;
    }

    // Drops a click that comes within a second of the previous one, unless the method is exempt
    public static final void aroundClick(ThrottledSubmitClickListener host, View v,
                                         JoinPoint joinPoint, SingleClickAspect aspect,
                                         ProceedingJoinPoint pjp) {

        // If the aspect is turned off, the query is submitted on every tap.
        if (!SingleClickAspect.isEnabled(aspect)) {
            submitQuery(host, v, pjp);
            return;
        }

        try {
            Signature signature = pjp.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature mSignature = (MethodSignature) signature;
                Method method = mSignature.getMethod();
                // Methods carrying LoginCheck bypass the one-second window.
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    submitQuery(host, v, pjp);
                    return;
                }

            }

            // Example: taps at 10000 ms and 10400 ms submit once, since 400 < 1000; a third at
            // 11000 ms passes because the difference equals the 1000 ms limit.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                submitQuery(host, v, pjp);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            submitQuery(host, v, pjp);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("Search.java", ThrottledSubmitClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.settings.search.Search$3",
                        "android.view.View", "v", "", "void"), 124);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void submitQuery(ThrottledSubmitClickListener host, View v,
                          JoinPoint joinPoint) {
        // No empty-query check happens on this path before onSubmitQuery is called, unlike
        // EnterKeyListener.
        host.search.onSubmitQuery();
    }
}
