/*
 * Starts a call from the user-side recommendation dialog when its call control is tapped. onClick
 * wraps the tap in an AspectJ join point, throttleClick applies the one-second throttle kept in
 * SingleClickAspect's static timestamp, and callUser asks the dialog to request permissions for
 * the call. When the dialog has no aid, callUser does nothing, yet a tap that passed the throttle
 * has already moved the shared timestamp.
 */
package app.recommend.click;

import android.text.TextUtils;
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

public class AuRecommendCallListener implements View.OnClickListener {
    public final AuRecommendDialog dialog;
    public AuRecommendCallListener(AuRecommendDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(AuRecommendCallListener.clickPointcut, this, this, v);
        // The cast holds because the AspectJ runtime's join point object implements
        // ProceedingJoinPoint.
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(
            AuRecommendCallListener view,
            final View v, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect sends the tap straight to callUser.
        if(!SingleClickAspect.isEnabled(aspect)){
            callUser(view, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // LoginCheck on the resolved method exempts the tap from throttling; a null method
                // does not.
                boolean except = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + except);
                if(except){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    callUser(view, v, proceedingJoinPoint);
                    return;
                }
            }
            // at most one click per second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Example: stamp 7000 ms, tap at 7500 ms gives 500 and is dropped; a tap at 8200
                // ms passes and restamps.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法
                callUser(view, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable ex) {
            // Even if the check throws, the call attempt still goes ahead.
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            // throttle error
            callUser(view, v, proceedingJoinPoint);
        }
    }

    public static final void callUser(AuRecommendCallListener view,
                                      final View v, final JoinPoint joinPoint) {
        // TextUtils.isEmpty is true for both null and an empty aid, and in either case no event is
        // recorded, no request is made and the dialog stays open.
        if (!TextUtils.isEmpty(AuRecommendDialog.getAid(view.dialog))) {
            AnalyticsManager.getInstance().onEvent("evvelio_match_user_recommend_dialog_call_click");
            // Passes the dialog's aid and call type plus an empty string; the dialog is not
            // finished here.
            AuRecommendDialog.requestPermissionsFrom(view.dialog, AuRecommendDialog.getAid(view.dialog), AuRecommendDialog.getCallType(view.dialog), "");
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AuRecommendDialog.java", AuRecommendCallListener.class);
        // The intercepted method is the dialog nested type's public void onClick(View), named by
        // string.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog$3", "android.view.View", "v", "", "void"), 84);
    }

    public static JoinPoint.StaticPart clickPointcut;
    static {
        initStaticPart();
    }
}
