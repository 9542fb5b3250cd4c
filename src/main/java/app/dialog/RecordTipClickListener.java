/*
 * Handles the go button of a record-video tip dialog, all behind a one-second click throttle. The
 * action closes the dialog, logs an analytics event and, if a callback was given, fires it.
 * onClick turns the call into a join point from the static part prepared at class load and
 * forwards it to the advice method, which picks between running the action and dropping the click.
 * The last accepted click time is shared through SingleClickAspect.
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

public final class RecordTipClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final AlertDialog dialog;
    /**
     * May be null; the action checks for that and then skips the callback.
     */
    public final DialogHelper.ActionCallback callback;

    public RecordTipClickListener(AlertDialog dialog, DialogHelper.ActionCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        recordVideoTip_aroundBody1$advice(this, view, joinPoint, aspect, pjp);
    }

    /**
     * Dismisses first, so the dialog is closed even when there is no callback.
     */
    public static final void recordVideoTip_aroundBody0(RecordTipClickListener recordTipClickListener, View view, JoinPoint joinPoint) {
        recordTipClickListener.dialog.dismiss();
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_show_record_video_tip_go");
        DialogHelper.ActionCallback actionCallback = recordTipClickListener.callback;
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", RecordTipClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$47", "android.view.View", "v", "", "void"), 1357);
    }

    static {
        // Runs when the class is first initialized, so onClickStaticPart is set before any onClick
        // can use it.
        initStaticParts();
    }

    public static final void recordVideoTip_aroundBody1$advice(RecordTipClickListener recordTipClickListener, View view, JoinPoint joinPoint, SingleClickAspect aroundCheckAspect, ProceedingJoinPoint joinPoint1) {
        // When the aspect is disabled, the click runs the action with no throttling.
        if (!SingleClickAspect.isEnabled(aroundCheckAspect)) {
            recordVideoTip_aroundBody0(recordTipClickListener, view, (JoinPoint) joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            boolean isExcept = false;
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // Only a MethodSignature can yield the Method to inspect; any other signature
                // leaves isExcept false.
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except="+isExcept);
            }
            if(isExcept){
                Logger.d("AOP", "the click method is except"+", so proceed it");
                recordVideoTip_aroundBody0(recordTipClickListener, view, (JoinPoint) joinPoint1);
                return;
            }
            // 每秒只放行一次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Example: last stored 10000 ms, a click at 10400 gives 400 and is dropped, while
                // one at 11000 gives 1000, stores 11000 and runs.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                recordVideoTip_aroundBody0(recordTipClickListener, view, (JoinPoint) joinPoint1);
            }else {
                // A dropped click is only logged; neither the dialog nor the callback is touched.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }catch (Throwable e){
            // Errors raised in the try block are printed and logged, then the action still runs.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            recordVideoTip_aroundBody0(recordTipClickListener, view, (JoinPoint) joinPoint1);
        }
    }
}
