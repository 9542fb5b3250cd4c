/*
 * Handles a tap on the Me screen by opening the attention activity, but only after a one-second
 * click throttle lets it through. onClick builds an AspectJ join point from the static part
 * prepared at class load, then passes it with the SingleClickAspect instance to
 * aroundClick_aroundBody0, which decides whether to call openAttention. The last accepted click
 * time is held in SingleClickAspect and shared with the other click listeners in this package, so
 * a quick tap on another one can suppress this one.
 */
package app.me.click;

import android.view.View;

import in.evvelio.videochat.activity.XzAttention;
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

public class AttentionClickListener implements View.OnClickListener {
    
    public final MeFragment fragment;
    
    public AttentionClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // The join point uses this listener as both this and target, with the clicked view as its
        // only argument, so its signature is the one described in initJoinPoints.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick_aroundBody0(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    
    /**
     * Set once by the static initializer below and read on every click, so it must exist before
     * the first onClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    
    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", AttentionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.MeFragment$16", "android.view.View", "v", "", "void"), 364);
    }
    
    static {
        // Running this at class load makes sure clickJoinPoint is set before any instance can
        // receive a click.
        initJoinPoints();
    }
    
    // Lets a click through at most once per second, unless the clicked method is exempt.
    public static final void aroundClick_aroundBody0(AttentionClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect switched off, the click goes straight through, with no throttle and no
        // timestamp update.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            openAttention(listener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method ms = ((MethodSignature) signature).getMethod();
                // A method carrying LoginCheck skips the throttle; a null method counts as not
                // exempt.
                boolean isExcept = ms != null && ms.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openAttention(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 10,000 ms and now at 10,600 ms, 600 < 1000,
            // so the click is dropped and the stored time stays 10,000; at 11,000 ms the gap is
            // 1000 and the click passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // Only accepted clicks move the window, so a burst of fast taps does not keep pushing
            // it forward.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            openAttention(listener, v, proceedingJoinPoint);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openAttention(listener, v, proceedingJoinPoint);
        }
    }
    
    public static final void openAttention(AttentionClickListener listener, View v, JoinPoint joinPoint) {
        // A fragment with no context has nothing to start the activity from, so the click is
        // quietly ignored.
        if (listener.fragment.getContext() != null) {
            XzAttention.Companion.startActivity(listener.fragment.getContext());
        }
    }
}
