/*
 * Handles the chat option of a call-type bottom sheet. It logs an analytics event, asks the
 * CallTypeCallback to start a call, and closes the sheet only when that request reports success.
 * Each tap goes from onClick, which builds a join point from the static part prepared at class
 * load, to onClickAdvice, which decides whether logChatTypeAndDismiss runs. Repeats are filtered
 * against the last-click time kept in SingleClickAspect, which every listener using that class
 * shares.
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

import app.analytics.AnalyticsManager;

public final class ChatTypeDialogClickListener implements View.OnClickListener {
    /**
     * Optional. When it is null the event is still logged, but this listener never dismisses the
     * sheet.
     */
    public final DialogHelper.CallTypeCallback listener;
    /**
     * Dismissed without a null check, so it must be non-null whenever startCall can return true.
     */
    public final BottomSheetDialog dialog;


    public ChatTypeDialogClickListener(DialogHelper.CallTypeCallback listener, BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }
    @Override
    @LoginCheck
    public void onClick(View v) {
        // Each tap gets its own join point, with this listener as both the executing object and
        // the target and v as the single argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }


    public static final void logChatTypeAndDismiss(ChatTypeDialogClickListener clickListener, View v,
                                                        JoinPoint clickPoint) {
        // Logged before startCall, so every accepted tap is counted whether or not the call starts
        // or the sheet closes.
        AnalyticsManager.getInstance().onEvent("evvelio_call_type_dialog_click_chat");
        // The sheet stays open when the listener is null or startCall returns false. Only a true
        // result dismisses it.
        if (clickListener.listener != null && clickListener.listener.startCall()) {
            clickListener.dialog.dismiss();
        }
    }

    // Lets at most one click per second through, unless the click method is marked as exempt.
    public static final void onClickAdvice(ChatTypeDialogClickListener clickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect means no throttling: the action runs on every tap and nothing is
        // logged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            logChatTypeAndDismiss(clickListener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                final Method method = methodSignature.getMethod();
                boolean isEnable = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isEnable);
                if (isEnable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    logChatTypeAndDismiss(clickListener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: with a stored time of 5,200 ms, a tap at 6,150 ms gives 950 and is
            // dropped, while a tap at 6,300 ms gives 1,100 and goes through.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
            } else {
                // Recorded before the action, so a startCall that throws still leaves this tap as
                // the reference point for the next second.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                logChatTypeAndDismiss(clickListener, v, proceedingJoinPoint);
            }
        } catch (Throwable e) {
            // Any failure in the try block is logged, and the action runs anyway so the tap is not
            // lost.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            logChatTypeAndDismiss(clickListener, v, proceedingJoinPoint);
        }
    }
    static {
        // Static blocks and field declarations run in textual order. clickJoinPoint has no
        // initializer, so the assignment made here survives.
        initJoinPoints();
    }
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", ChatTypeDialogClickListener.class);
        // One shared static part per class. It describes the public onClick(View v) returning
        // void, and it supplies the signature examined in onClickAdvice.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$52", "android.view.View", "v", "", "void"), 1494);
    }
}
