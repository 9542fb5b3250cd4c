/*
 * Closes a dialog when a view is clicked, passing each click through a single-click throttle
 * first. Class initialisation creates the one AspectJ static join-point part for onClick. Every
 * click builds a join point from it and calls onClickAdvice, which either calls onClickBody or
 * drops the click. The time of the last accepted click comes from static SingleClickAspect
 * methods, so it is not per listener. shownDialog must be non-null before any click reaches the
 * body.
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

public final class DialogFactory$24 implements View.OnClickListener {
    /**
     * Created in the static initializer before any instance exists, and reused by every click.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public AlertDialog shownDialog;

    static {
        initJoinPoints();
    }

    // Single-click throttle woven around onClick; methods annotated with LoginCheck are always run.
    public static final void onClickAdvice(DialogFactory$24 listener, View view, JoinPoint point, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // With the aspect disabled, every click dismisses immediately.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // onClick has LoginCheck, so if getMethod finds it, the click bypasses the time
                // window.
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
            // The window is at least 1000 ms. With the mark at 10000, a click at 10400 is dropped
            // and one at 11000 runs and moves the mark.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DialogFactory.java", DialogFactory$24.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$24",
                "android.view.View", "v", "", "void"), 770);
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(DialogFactory$24 listener, View view, JoinPoint point) {
        // A null shownDialog throws here, because nothing checks it.
        listener.shownDialog.dismiss();
    }
}
