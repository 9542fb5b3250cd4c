/*
 * Handles the confirm button of a bind-phone dialog: after a one-second click throttle it logs an
 * analytics event, notifies the confirm callback and dismisses the dialog. onClick creates a join
 * point from the static part prepared when the class loads and routes it through the advice
 * method. The advice chooses between running the action and dropping the click, using the
 * last-click time held by SingleClickAspect and shared with the other listeners that call it.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class BindPhoneClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Called without a null check, so it must be non-null whenever a click is let through.
     */
    public final DialogHelper.ConfirmCallback callback;
    public final AlertDialog dialog;

    public BindPhoneClickListener(DialogHelper.ConfirmCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        // The listener is passed as both this and target, and the clicked view is the only
        // argument recorded.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        confirmBindPhone_aroundBody1$advice(this, view, joinPoint, aspect, pjp);
    }

    public static final void confirmBindPhone_aroundBody0(BindPhoneClickListener bindPhoneClickListener, View view, JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_vip_bind_phone_dialog_click");
        // The callback runs before the dialog is dismissed.
        bindPhoneClickListener.callback.onConfirm();
        bindPhoneClickListener.dialog.dismiss();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", BindPhoneClickListener.class);
        // Registers onClick as a method-execution join point with one View parameter named v and a
        // void return.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$33", "android.view.View", "v", "", "void"), 1029);
    }

    static {
        initStaticParts();
    }

    public static final void confirmBindPhone_aroundBody1$advice(BindPhoneClickListener bindPhoneClickListener, View view, JoinPoint joinPoint, SingleClickAspect aroundCheckAspect, ProceedingJoinPoint joinPoint1) {
        // When SingleClickAspect reports itself disabled, every click reaches the action with no
        // checks.
        if (!SingleClickAspect.isEnabled(aroundCheckAspect)) {
            confirmBindPhone_aroundBody0(bindPhoneClickListener, view, (JoinPoint) joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            boolean isExcept = false;
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // A LoginCheck annotation on the intercepted method exempts the click from
                // throttling.
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except="+isExcept);
            }
            if(isExcept){
                Logger.d("AOP", "the click method is except"+", so proceed it");
                confirmBindPhone_aroundBody0(bindPhoneClickListener, view, (JoinPoint) joinPoint1);
                return;
            }
            // 每秒只放行一次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // The window starts at this stored time: stored at 8000 ms, a click at 8999 gives
                // 999 and is dropped, and one at 9000 passes.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                confirmBindPhone_aroundBody0(bindPhoneClickListener, view, (JoinPoint) joinPoint1);
            }else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }catch (Throwable e){
            // Any failure in the checks falls back to running the action after the error is
            // printed and logged.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            confirmBindPhone_aroundBody0(bindPhoneClickListener, view, (JoinPoint) joinPoint1);
        }
    }
}
