/*
 * Handles the confirm button of a send-gift dialog. After a one-second throttle it logs an
 * analytics event, tells the confirm callback and closes the dialog. onClick builds a join point
 * from the static part created at class load and passes it to the advice method, which decides
 * whether the action runs now or the click is dropped. The time of the last accepted click is kept
 * in SingleClickAspect and shared with the other listeners that read it.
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

public final class SendGiftClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Used without a null check, so it must be non-null for any click that reaches the action.
     */
    public final DialogHelper.ConfirmCallback callback;
    public final AlertDialog dialog;

    public SendGiftClickListener(DialogHelper.ConfirmCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        // The listener serves as both this and target, and the clicked view is the sole argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        confirmSendGift_aroundBody1$advice(this, view, joinPoint, aspect, pjp);
    }

    /**
     * Notifies the callback before dismissing the dialog.
     */
    public static final void confirmSendGift_aroundBody0(SendGiftClickListener sendGiftClickListener, View v, JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_confirm_send_gift");
        sendGiftClickListener.callback.onConfirm();
        sendGiftClickListener.dialog.dismiss();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", SendGiftClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$42", "android.view.View", "v", "", "void"), 1247);
    }

    static {
        initStaticParts();
    }

    public static final void confirmSendGift_aroundBody1$advice(SendGiftClickListener sendGiftClickListener, View view, JoinPoint joinPoint, SingleClickAspect aroundCheckAspect, ProceedingJoinPoint joinPoint1) {
        // If the aspect is disabled, the action runs on every click without checks.
        if (!SingleClickAspect.isEnabled(aroundCheckAspect)) {
            confirmSendGift_aroundBody0(sendGiftClickListener, view, (JoinPoint) joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            boolean isExcept = false;
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // A resolved method carrying LoginCheck makes the click bypass the one-second
                // window.
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except="+isExcept);
            }
            if(isExcept){
                Logger.d("AOP", "the click method is except"+", so proceed it");
                confirmSendGift_aroundBody0(sendGiftClickListener, view, (JoinPoint) joinPoint1);
                return;
            }
            // 每秒只放行一次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Example: last stored 4000 ms, a click at 4900 gives 900 and is dropped, and a
                // click at 5000 gives 1000, stores 5000 and runs.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                confirmSendGift_aroundBody0(sendGiftClickListener, view, (JoinPoint) joinPoint1);
            }else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }catch (Throwable e){
            // Any Throwable in the try block is printed and logged, then the action runs
            // regardless.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            confirmSendGift_aroundBody0(sendGiftClickListener, view, (JoinPoint) joinPoint1);
        }
    }
}
