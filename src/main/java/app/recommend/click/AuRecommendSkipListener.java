/*
 * Finishes the user-side recommendation dialog with result code 102 when its skip control is
 * tapped, recording no analytics event. onClick wraps the tap in an AspectJ join point, and
 * throttleClick passes it to skipDialog or drops it. The throttle reads and writes
 * SingleClickAspect's single static timestamp, shared with the other listeners, so a skip within a
 * second of another throttled tap is ignored.
 */
package app.recommend.click;

import android.view.View;

import app.aop.SingleClickAspect;
import app.aop.LoginCheck;

import common.util.log.Logger;

import in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AuRecommendSkipListener implements View.OnClickListener {
    public final AuRecommendDialog dialog;
    public AuRecommendSkipListener(AuRecommendDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(AuRecommendSkipListener.clickPointcut, this, this, v);
        // The AspectJ runtime's join point implements ProceedingJoinPoint, so the cast succeeds
        // and one object serves both parameters.
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(
            AuRecommendSkipListener view,
            final View v, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect skips at once without updating the timestamp.
        if(!SingleClickAspect.isEnabled(aspect)){
            skipDialog(view, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // LoginCheck on the resolved method lets the tap bypass the gate; a null method
                // falls through to it.
                boolean except = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + except);
                if(except){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    skipDialog(view, v, proceedingJoinPoint);
                    return;
                }
            }
            // at most one click per second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Example: stamp 9000 ms, tap at 9900 ms gives 900 and is dropped; a tap at 10000
                // ms passes and restamps.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法
                skipDialog(view, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable ex) {
            // Should the check throw, the dialog is still skipped.
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            // throttle error
            skipDialog(view, v, proceedingJoinPoint);
        }
    }

    public static final void skipDialog(AuRecommendSkipListener view,
                                       final View v, final JoinPoint joinPoint) {
        // The result is set before finish() so that the caller sees 102.
        view.dialog.setResult(102);
        view.dialog.finish();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AuRecommendDialog.java", AuRecommendSkipListener.class);
        // Names the dialog nested type's public void onClick(View) as the method LoginCheck is
        // looked up on.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog$1", "android.view.View", "v", "", "void"), 63);
    }

    /**
     * Shared static part, set by the static block before any click.
     */
    public static JoinPoint.StaticPart clickPointcut;
    static {
        initStaticPart();
    }
}
