/*
 * Handles a click that records an analytics event, opens the phone-binding screen and closes the
 * dialog, with each click passing a single-click throttle first. Class initialisation builds one
 * AspectJ static join-point part for onClick. Each click turns it into a join point for
 * onClickAdvice, which either runs onClickBody or drops the click. The last accepted click time
 * lives behind static SingleClickAspect accessors. Both context and dialog must be set before a
 * click reaches the body.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.evvelio.videochat.activity.mvp.me.bind.BindPhone;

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

public final class DialogFactory$31 implements View.OnClickListener {
    /**
     * Assigned once by the static block and shared by all instances, so every onClick can read it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public Context context;
    public AlertDialog dialog;

    static {
        initJoinPoints();
    }

    // Single-click throttle woven around onClick; methods annotated with LoginCheck are always run.
    public static final void onClickAdvice(DialogFactory$31 listener, View view, JoinPoint point, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // When throttling is turned off, the body runs directly on each click.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // onClick is annotated LoginCheck, so a resolved method skips the time window
                // below.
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
            // A click counts only if at least 1000 ms have passed since the stored mark. For
            // example, a mark of 4000 drops a click at 4500 and accepts one at 5000.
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
        onClickStaticPart = (factory = new Factory("DialogFactory.java", DialogFactory$31.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$31",
                "android.view.View", "v", "", "void"), 989);
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(DialogFactory$31 listener, View view, JoinPoint point) {
        // The event is sent before navigation, so it is recorded even if starting the screen
        // fails.
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_click_goto_bind_phone");
        // context is used to start the screen, so it must be non-null here.
        BindPhone.start(listener.context, true);
        // Dismiss comes after starting the next screen, using context.
        listener.dialog.dismiss();
    }
}
