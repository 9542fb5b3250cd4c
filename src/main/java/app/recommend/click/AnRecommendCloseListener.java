/*
 * Closes the recommendation dialog when its close control is tapped, behind the same click
 * throttle as the other listeners here. onClick wraps the tap in an AspectJ join point,
 * throttleClick lets it through or drops it, and closeDialog records an analytics event and
 * finishes the dialog. The one-second window is measured against SingleClickAspect's single static
 * timestamp, so taps on different listeners count against each other.
 */
package app.recommend.click;

import android.view.View;

import app.aop.SingleClickAspect;
import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;

import common.util.log.Logger;

import in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AnRecommendCloseListener implements View.OnClickListener {
    public final AnRecommendDialog dialog;
    public AnRecommendCloseListener(AnRecommendDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(AnRecommendCloseListener.clickPointcut, this, this, v);
        // The object from makeJP is passed both as a plain join point and, by cast, as a
        // proceeding one; the AspectJ runtime's join point type implements both.
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(
            AnRecommendCloseListener view,
            final View v, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect closes the dialog immediately without moving the timestamp.
        if(!SingleClickAspect.isEnabled(aspect)){
            closeDialog(view, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // LoginCheck on the intercepted method exempts the tap from throttling; a null
                // method does not.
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
                // Example: stamp 5000 ms, tap at 5999 ms gives 999 and is dropped; a tap at 6000
                // ms passes and restamps.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法
                closeDialog(view, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable ex) {
            // A throwable raised during the check still closes the dialog.
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            // throttle error
            closeDialog(view, v, proceedingJoinPoint);
        }
    }

    public static final void closeDialog(AnRecommendCloseListener view,
            final View v, final JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_match_host_recommend_dialog_close");
        // Unlike the user-side close listener, no result code is set before finishing.
        view.dialog.finish();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AnRecommendDialog.java", AnRecommendCloseListener.class);
        // Names the dialog's nested type and its public void onClick(View) as the intercepted
        // method, which is what getMethod resolves for the LoginCheck test.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog$2", "android.view.View", "v", "", "void"), 71);
    }

    /**
     * Set once by the static block; each click reuses it.
     */
    public static JoinPoint.StaticPart clickPointcut;
    static {
        initStaticPart();
    }
}
