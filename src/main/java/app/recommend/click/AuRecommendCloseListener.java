/*
 * Closes the user-side recommendation dialog with result code 100 when its close control is
 * tapped, after recording an analytics event. onClick wraps the tap in an AspectJ join point, and
 * throttleClick passes it to closeDialog or drops it. A tap is dropped when it falls within a
 * second of the last throttled tap recorded in SingleClickAspect's static timestamp, which the
 * other listeners here also write.
 */
package app.recommend.click;

import android.view.View;

import app.aop.SingleClickAspect;
import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;

import common.util.log.Logger;

import in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AuRecommendCloseListener implements View.OnClickListener {
    public final AuRecommendDialog dialog;
    public AuRecommendCloseListener(AuRecommendDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(AuRecommendCloseListener.clickPointcut, this, this, v);
        // The same join point object goes in twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint.
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(
            AuRecommendCloseListener view,
            final View v, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the dialog closes at once and the timestamp is not touched.
        if(!SingleClickAspect.isEnabled(aspect)){
            closeDialog(view, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // A LoginCheck annotation on the resolved method skips the gate; a null method is
                // not exempt.
                boolean except = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + except);
                if(except){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    closeDialog(view, v, proceedingJoinPoint);
                    return;
                }
            }
            // at most one click per second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Example: stamp 3000 ms, tap at 3100 ms gives 100 and is dropped; a tap at 4050
                // ms passes and the stamp becomes 4050.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法
                closeDialog(view, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable ex) {
            // A throwable during the check still closes the dialog, so the tap is never lost to an
            // error.
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            // throttle error
            closeDialog(view, v, proceedingJoinPoint);
        }
    }

    public static final void closeDialog(AuRecommendCloseListener view,
            final View v, final JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_match_user_recommend_dialog_close");
        // setResult comes before finish() so that code 100 is what the caller receives, distinct
        // from 101 and 102 set elsewhere.
        view.dialog.setResult(100);
        view.dialog.finish();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AuRecommendDialog.java", AuRecommendCloseListener.class);
        // Describes the nested dialog type's public void onClick(View) as the intercepted method.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog$2", "android.view.View", "v", "", "void"), 75);
    }

    /**
     * Assigned only by initStaticPart, which the static block runs when the class loads.
     */
    public static JoinPoint.StaticPart clickPointcut;
    static {
        initStaticPart();
    }
}
