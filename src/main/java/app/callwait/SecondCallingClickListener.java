/*
 * Handles clicks on the second calling button, which cancel the call. Clicks pass the same
 * one-second throttle as FirstCallingClickListener, sharing its last-click time through
 * SingleClickAspect. onClick builds a join point from the static sPointCut and hands it to
 * aroundClick. aroundClick either drops the click or runs handleClick. If the current user placed
 * the call, handleClick asks for confirmation; otherwise it cancels at once.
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

public class SecondCallingClickListener implements View.OnClickListener {

    /**
     * Created once when the class loads and shared by all clicks; it describes the intercepted
     * onClick for the signature lookup in aroundClick.
     */
    public static JoinPoint.StaticPart sPointCut;

    static {
        initJoinPoints();
    }
    public final CallingWait callingWait;
    public SecondCallingClickListener(CallingWait callingWait) {
        this.callingWait = callingWait;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("CallingWait.java", SecondCallingClickListener.class);
        sPointCut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.video.waiting.CallingWait$2", "android.view.View", "v", "", "void"), 195);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(sPointCut, this, this, v);
        final SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        aroundClick(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(SecondCallingClickListener listener, View v, JoinPoint joinPoint) {
        // mChatMsg must be set before a click arrives; the caller gets a confirmation dialog,
        // while the other side cancels without one.
        if (listener.callingWait.mChatMsg.isSelfCaller) {
            listener.callingWait.showCancelConfirmDialog();
        } else {
            listener.callingWait.cancelCall();
        }
    }

    // Lets at most one click through per second, unless the clicked method is marked as excepted.
    public static final void aroundClick(SecondCallingClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point) {
        // With the aspect disabled there is no throttling and every click reaches handleClick.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, point);
            return;
        }
        try {
            Signature signature = point.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A LoginCheck annotation on the resolved method lets the click bypass the time
                // check; a null method is treated as not annotated.
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleClick(listener, v, point);
                    return;
                }
            }
            // Example: after a passing click at 5000 ms, a click at 5999 ms is dropped (999 <
            // 1000) and one at 6000 ms goes through.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // The time is stored only for clicks that pass, so a burst of dropped clicks does not
            // extend the wait.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            handleClick(listener, v, point);
        } catch (Throwable throwable) {
            // Errors during the check fall back to handling the click, so cancel stays reachable.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleClick(listener, v, point);
        }
    }
}
