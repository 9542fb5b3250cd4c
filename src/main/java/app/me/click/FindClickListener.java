/*
 * Handles a tap on the Me screen by opening the Find activity, gated by the same one-second click
 * throttle as the other listeners here. onClick wraps the click in an AspectJ join point built
 * from the static part made at class load, and aroundClick_aroundBody0 uses it with the
 * SingleClickAspect instance to decide whether openFind runs. The last accepted click time lives
 * in SingleClickAspect and is shared across these listeners.
 */
package app.me.click;

import android.view.View;

import in.evvelio.videochat.activity.Find;
import in.evvelio.videochat.activity.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import common.util.log.Logger;

public class FindClickListener implements View.OnClickListener {
    
    public final MeFragment fragment;
    
    public FindClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // The listener serves as both this and target, and the view is the single argument
        // matching the signature set in initJoinPoints.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick_aroundBody0(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    /**
     * Assigned once by the static initializer and read on every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    
    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", FindClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.MeFragment$15", "android.view.View", "v", "", "void"), 355);
    }
    
    static {
        // Runs at class load, so clickJoinPoint is ready before the first click.
        initJoinPoints();
    }
    
    // Lets a click through at most once per second, unless the clicked method is exempt.
    public static final void aroundClick_aroundBody0(FindClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect means no throttling and no change to the stored click time.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            openFind(listener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method ms = ((MethodSignature) signature).getMethod();
                // LoginCheck on the method exempts it from the throttle; a null method is not
                // exempt.
                boolean isExcept = ms != null && ms.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openFind(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: a click 400 ms after the last accepted one is dropped; one 1000 ms or more
            // after it passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // Only clicks that pass update the timestamp, so rejected taps do not extend the wait.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            openFind(listener, v, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openFind(listener, v, proceedingJoinPoint);
        }
    }
    
    public static final void openFind(FindClickListener listener, View v, JoinPoint joinPoint) {
        // Without a context the activity cannot be started, so the click does nothing.
        if (listener.fragment.getContext() != null) {
            Find.Companion.startActivity(listener.fragment.getContext());
        }
    }
}
