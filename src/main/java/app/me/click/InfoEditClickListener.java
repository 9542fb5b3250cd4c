/*
 * Handles a tap on the Me screen by asking LoginManager to open profile editing, behind a
 * one-second click throttle. onClick wraps the click in an AspectJ join point from the static part
 * made at class load, and aroundClick_aroundBody0 uses it with the SingleClickAspect instance to
 * decide whether goInfoEdit2 runs. The last accepted click time is stored in SingleClickAspect and
 * shared with the other listeners here, so a recent tap elsewhere can block this one.
 */
package app.me.click;

import android.view.View;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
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

public class InfoEditClickListener implements View.OnClickListener {
    
    public final MeFragment fragment;
    
    public InfoEditClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // This listener is both this and target, and the clicked view is the only argument, as
        // initJoinPoints declares.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick_aroundBody0(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    /**
     * Set once by the static initializer, then read on every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    
    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", InfoEditClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.MeFragment$8", "android.view.View", "v", "", "void"), 224);
    }
    
    static {
        // Runs when the class loads, ahead of any click.
        initJoinPoints();
    }
    
    // Lets a click through at most once per second, unless the clicked method is exempt.
    public static final void aroundClick_aroundBody0(InfoEditClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect off, the click always proceeds and no timestamp is stored.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            goInfoEdit2(listener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method ms = ((MethodSignature) signature).getMethod();
                // A method marked LoginCheck skips the throttle; a null method is treated as
                // unmarked.
                boolean isExcept = ms != null && ms.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    goInfoEdit2(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: a tap 999 ms after the last accepted one is dropped; one at exactly 1000 ms
            // passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // Recording the time only here keeps rejected taps from extending the wait.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            goInfoEdit2(listener, v, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            goInfoEdit2(listener, v, proceedingJoinPoint);
        }
    }
    
    /**
     * Forwards navigation to the LoginManager singleton with the fragment's context.
     */
    public static final void goInfoEdit2(InfoEditClickListener listener, View v, JoinPoint joinPoint) {
        LoginManager.getInstance().goInfoEdit(listener.fragment.getContext());
    }
}
