/*
 * Click listener for the video chat activity that passes every click through the single-click
 * throttle before reporting it. The class builds one static join point when it loads, and onClick
 * wraps each click in a new join point built from it before passing it to aroundClick. A click
 * goes straight through when the aspect is disabled, when the wrapped method carries LoginCheck,
 * or when the check throws. Any other click is limited to one per second, using the last-click
 * time that SingleClickAspect stores statically and so shares with every listener that reads it.
 */
package app.videochat.presenter;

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

public class ClickAspectListener implements View.OnClickListener {

    public final BaseVideoChatActivity activity;

    public ClickAspectListener(BaseVideoChatActivity baseVideoChatActivity) {
        activity = baseVideoChatActivity;
    }

    /**
     * This is set once by the static initializer below, and onClick relies on it being non-null.
     */
    public static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("BaseVideoChatActivity.java", ClickAspectListener.class);
        // The signature describes the onClick method of an inner class of BaseVideoChatActivity
        // that takes one View named v and returns void.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.video.call.BaseVideoChatActivity$1", "android.view.View", "v", "", "void"), 269);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundClick(ClickAspectListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            doClick(listener, view, joinPoint);
            return;
        }

        try {
            boolean isExcept = false;
            Signature signature = joinPoint.getSignature();

            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
            }

            if (isExcept) {
                Logger.d("AOP", "the click method is except, so proceed it");
                doClick(listener, view, joinPoint);
                return;
            }

            // the last click is over second ago
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                doClick(listener, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            doClick(listener, view, joinPoint);
        }
    }

    public static final void doClick(ClickAspectListener listener, View view, JoinPoint point) {
        // Each click that gets through ends in the activity's click report.
        BaseVideoChatActivity.callClickReport(listener.activity);
    }
}
