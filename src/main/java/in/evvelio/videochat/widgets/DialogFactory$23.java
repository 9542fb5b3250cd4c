/*
 * Reports the text of an input field to an optional callback and then closes the dialog, with each
 * click going through a single-click throttle first. A static AspectJ join-point part describing
 * onClick is built once at class initialisation. onClick wraps each click in a join point for
 * onClickAdvice, which chooses whether to run onClickBody. Click timing is shared through static
 * SingleClickAspect accessors. shownDialog, and editText whenever callback is set, must be
 * assigned before a click reaches the body.
 */
package in.evvelio.videochat.widgets;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.dialog.DialogHelper;

import common.util.log.Logger;

public final class DialogFactory$23 implements View.OnClickListener {
    /**
     * Built once in the static block and read by every onClick, so no click can run before it
     * exists.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public AlertDialog shownDialog;
    public DialogHelper.TextCallback callback;
    public AppCompatEditText editText;

    static {
        initJoinPoints();
    }

    // Single-click throttle woven around onClick; methods annotated with LoginCheck are always run.
    public static final void onClickAdvice(DialogFactory$23 listener, View view, JoinPoint point, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // A disabled aspect means no throttling at all, and the body runs directly.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept;
                // Because onClick is annotated LoginCheck, resolving the signature to it sends the
                // click straight to the body.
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
            // Example: the last mark is 2000 ms; a click at 2999 ms gives 999 and is ignored, and
            // one at 3000 ms passes and resets the mark.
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
        onClickStaticPart = (factory = new Factory("DialogFactory.java", DialogFactory$23.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$23",
                "android.view.View", "v", "", "void"), 759);
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(DialogFactory$23 listener, View view, JoinPoint point) {
        DialogHelper.TextCallback result = listener.callback;
        // A null callback skips reporting, but the dialog is still dismissed.
        if (result != null) {
            // The text is read before dismissing, while the field still holds what was typed. An
            // empty field yields an empty string.
            result.onTextResult(listener.editText.getText().toString());
        }
        listener.shownDialog.dismiss();
    }
}
