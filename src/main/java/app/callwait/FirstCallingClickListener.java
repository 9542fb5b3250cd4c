/*
 * Handles clicks on the first calling button. Each click passes through a throttle that allows at
 * most one click per second, then asks CallingWait to request call permissions. onClick wraps the
 * click in an AspectJ join point built from the static sPointCut, and aroundClick decides whether
 * handleClick runs. The last-click time is kept in SingleClickAspect, so
 * SecondCallingClickListener and any other listener using it share the same one-second window.
 */
package app.callwait;

import android.view.View;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import common.util.log.Logger;

import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class FirstCallingClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused by every click to describe the intercepted
     * onClick.
     */
    public static JoinPoint.StaticPart sPointCut;

    static {
        initJoinPoints();
    }
    public final CallingWait callingWait;
    public FirstCallingClickListener(CallingWait callingWait) {
        this.callingWait = callingWait;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("CallingWait.java", FirstCallingClickListener.class);
        sPointCut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.video.waiting.CallingWait$1", "android.view.View", "v", "", "void"), 188);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(sPointCut, this, this, v);
        final SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        aroundClick(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(FirstCallingClickListener listener, View v, JoinPoint joinPoint) {
        // The view and join point are ignored; every click that gets through leads to this one
        // call.
        listener.callingWait.requestCallPermissions();
    }

    // Lets at most one click through per second, unless the clicked method is marked as excepted.
    public static final void aroundClick(FirstCallingClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point) {
        // With the aspect disabled, every click goes straight through.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, point);
            return;
        }
        try {
            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods annotated with LoginCheck skip the throttle; a null method counts as not
                // excepted.
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleClick(listener, v, point);
                    return;
                }
            }
            // Example: a click that passes at 10000 ms stores that time; a click at 10600 ms is
            // dropped (600 < 1000); one at 11000 ms passes and becomes the new reference.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // Only clicks that pass update the stored time, so dropped clicks do not push the
            // window forward.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            handleClick(listener, v, point);
        } catch (Throwable throwable) {
            // A failure while checking still lets the click through, so the throttle cannot leave
            // the button dead.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleClick(listener, v, point);
        }


    }
}
