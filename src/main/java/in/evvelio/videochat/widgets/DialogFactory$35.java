/*
 * Handles a click that records an analytics event, opens the premium membership screen with a
 * "follow" source, and closes the dialog, after passing a single-click throttle. The static
 * initializer builds the one AspectJ static join-point part for onClick. Each click creates a join
 * point from it and calls onClickAdvice, which decides whether onClickBody runs. Click timing is
 * shared through static SingleClickAspect methods. context and dialog must be assigned before any
 * click reaches the body.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public final class DialogFactory$35 implements View.OnClickListener {
    /**
     * Filled during class initialisation and read by every click, so it is never null when onClick
     * runs.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public Context context;
    public AlertDialog dialog;

    static {
        initJoinPoints();
    }

    // Single-click throttle woven around onClick; methods annotated with LoginCheck are always run.
    public static final void onClickAdvice(DialogFactory$35 listener, View view, JoinPoint point, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // A disabled aspect passes every click straight to the body.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // Since onClick carries LoginCheck, finding the method here lets the click skip
                // the time check.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    isExcept = true;
                } else {
                    isExcept = false;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, view, proceedingPoint);
                    return;
                }
            }
            // Example: with the mark at 7000 ms, a click at 7900 gives 900 and is dropped, and one
            // at 8000 gives 1000, runs, and stores the new time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DialogFactory.java", DialogFactory$35.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$35",
                "android.view.View", "v", "", "void"), 1077);
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(DialogFactory$35 listener, View view, JoinPoint point) {
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_click_goto_premium_member");
        // The "follow" string is passed as the second argument along with context, which must be
        // non-null.
        PremiumMember.startActivity(listener.context, "follow");
        // The dialog closes only after the event and navigation calls return.
        listener.dialog.dismiss();
    }
}
