/*
 * Handles the back control on the Photo screen by finishing the activity with
 * ActivityCompat.finishAfterTransition, which lets an exit transition run. The tap must first pass
 * the same one-second single-click throttle used by the recharge listeners. A join-point
 * description of the onClick method is built once at class load. onClick wraps the view in a join
 * point and hands it, with the shared SingleClickAspect, to aroundThrottledClick, which either
 * calls finishActivity or drops the tap.
 */
package app.ui;

import android.view.View;

import androidx.core.app.ActivityCompat;

import in.evvelio.videochat.activity.Photo;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class PhotoBackClickListener implements View.OnClickListener {
    public final Photo photo;
    static {
        initPointcut();
    }
    public static void initPointcut() {
        Factory factory = new Factory("Photo.java", PhotoBackClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.Photo$1", "android.view.View", "view", "", "void"), 44);
    }

    @Override
    public void onClick(View view) {
        JoinPoint join = Factory.makeJP(clickPointcut, this, this, view);
        PhotoBackClickListener.aroundThrottledClick(this, view, join, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) join);
    }
    /**
     * Passes the tap through when throttling is disabled, when onClick carries LoginCheck, or when
     * the check throws. Otherwise it finishes only if at least 1000 ms have passed since the last
     * recorded click: a second tap 400 ms after the first is dropped and logged.
     */
    public static final void aroundThrottledClick(PhotoBackClickListener clickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean z = false;
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            finishActivity(clickListener, v, proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                        z = true;
                    }
                    Logger.d("AOP", "the click method is except=" + z);
                    if (z) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        finishActivity(clickListener, v, proceedingJoinPoint);
                        return;
                    }
                }
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    finishActivity(clickListener, v, proceedingJoinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable th) {
                th.printStackTrace();
                Logger.d("AOP", th.getMessage());
                finishActivity(clickListener, v, proceedingJoinPoint);
            }
        }
    }
    /**
     * Finishes the Photo activity held by the listener, whichever view was clicked.
     */
    public static final void finishActivity(PhotoBackClickListener PhotoBackClickListener, View v, JoinPoint joinPoint) {
        ActivityCompat.finishAfterTransition(PhotoBackClickListener.photo);
    }
    /**
     * Has no initializer, so it keeps the value set by initPointcut during static initialization.
     */
    public static JoinPoint.StaticPart clickPointcut;


    public PhotoBackClickListener(Photo photo) {
        this.photo = photo;
    }
}
