/*
 * Routes a click through a once-per-second throttle and then starts the quick-match banner on the
 * fragment. onClick packs each click into an AspectJ join point built from the static part made at
 * class load, and hands it to aroundOnClick, which decides whether handleOnClick runs. The
 * last-click time is static state in SingleClickAspect, so this listener shares one throttle
 * window with every other listener that uses it.
 */
package app.anchors;

import android.view.View;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class ActionClickListener implements View.OnClickListener {
    /**
     * Built once by initJoinPoint in the static block. Each click reuses it as the template for
     * its own join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final UserListFragment fragment;

    static {
        initJoinPoint();
    }

    public ActionClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does the actual click work. The view and join point are taken only to match the
     * around-advice call shape and are not read.
     */
    public static final void handleOnClick(ActionClickListener actionClickListener, View view, JoinPoint joinPoint) {
        UserListFragment.runQuickMatchBanner(actionClickListener.fragment);
    }

    // Lets a click through at most once per second unless the method carries the exempting annotation.
    public static final void aroundOnClick(ActionClickListener actionClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When throttling is switched off, the click runs with no annotation check and no
        // timestamp update.
        boolean isActivityExist = SingleClickAspect.isEnabled(singleClickAspect);
        if (!isActivityExist) {
            handleOnClick(actionClickListener, view, proceedingJoinPoint);
            return;
        }
        try {
            boolean isExcept = false;
            Signature signature = proceedingJoinPoint.getSignature();
            // Only a method signature can be checked for the exempting annotation. Any other
            // signature falls through to the time check.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if ((method != null && method.isAnnotationPresent(LoginCheck.class))) {
                    isExcept = true;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleOnClick(actionClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 5000 ms. A click at 5600 ms gives 600 and is
            // dropped. A click at 6000 ms gives exactly 1000, so it runs and stores 6000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleOnClick(actionClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleOnClick(actionClickListener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, view);
        aroundOnClick(this, view, makeJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Called only from the static initializer, so clickJoinPoint is set before the first onClick.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("UserListFragment.java", ActionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment$8", "android.view.View", "v", "", "void"), 228);
    }
}
