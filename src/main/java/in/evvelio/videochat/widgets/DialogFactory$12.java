/*
 * Dismisses a dialog on click, after a single-click throttle has decided whether to let the click
 * through. The static initializer builds one AspectJ static join-point part for onClick. Each
 * click then wraps itself in a join point and passes it to onClickAdvice, which may call
 * onClickBody. The last accepted click time is read and written through static SingleClickAspect
 * accessors, not kept on this listener, and shownDialog must be set before the first click.
 */
package in.evvelio.videochat.widgets;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class DialogFactory$12 implements View.OnClickListener {
    /**
     * Shared by every instance and filled during class initialisation, so it already exists when
     * the first onClick builds its join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public AlertDialog shownDialog;

    static {
        initJoinPoints();
    }

    // Single-click throttle woven around onClick; methods annotated with LoginCheck are always run.
    public static final void onClickAdvice(DialogFactory$12 listener, View view, JoinPoint point, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // When the aspect is disabled, the body runs at once with no annotation or time check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // onClick carries LoginCheck, so when the signature resolves to that method the
                // time check below is skipped.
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
            // For example, with the last accepted click at 5000 ms, a click at 5600 ms gives 600
            // and is dropped, while one at 6000 ms gives 1000, runs, and becomes the new mark.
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
        onClickStaticPart = (factory = new Factory("DialogFactory.java", DialogFactory$12.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$12",
                "android.view.View", "v", "", "void"), 471);
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        // The same join point object is passed both as a plain JoinPoint and as a
        // ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(DialogFactory$12 listener, View view, JoinPoint point) {
        // The view and join point are ignored, and a null shownDialog would throw here.
        listener.shownDialog.dismiss();
    }
}
