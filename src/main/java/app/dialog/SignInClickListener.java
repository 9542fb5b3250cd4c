/*
 * Sends the user from a dialog to the sign-in screen, after a one-second throttle. The action
 * records no analytics event: it dismisses the dialog and starts the SignIn activity with an
 * explicit Intent built from the stored context. onClick builds a join point from the class's
 * static part and lets the advice method decide whether the action runs. That decision uses the
 * last-click time shared through SingleClickAspect.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.evvelio.videochat.activity.mvp.signin.SignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class SignInClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final AlertDialog dialog;
    /**
     * Serves both as the Intent's source context and as the object that starts the activity.
     */
    public final Context context;

    public SignInClickListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        goToSignIn_aroundBody1$advice(this, view, joinPoint, aspect, pjp);
    }

    public static final void goToSignIn_aroundBody0(SignInClickListener signInClickListener, View v, JoinPoint joinPoint) {
        // The dialog is dismissed before the sign-in activity is started.
        signInClickListener.dialog.dismiss();
        Context context = signInClickListener.context;
        context.startActivity(new Intent(context, SignIn.class));
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", SignInClickListener.class);
        // Describes onClick as a method execution taking one View and returning void, reused by
        // every click.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$28", "android.view.View", "v", "", "void"), 902);
    }

    static {
        initStaticParts();
    }

    public static final void goToSignIn_aroundBody1$advice(SignInClickListener signInClickListener, View view, JoinPoint joinPoint, SingleClickAspect aroundCheckAspect, ProceedingJoinPoint joinPoint1) {
        // A disabled aspect lets each click straight through to the action.
        if (!SingleClickAspect.isEnabled(aroundCheckAspect)) {
            goToSignIn_aroundBody0(signInClickListener, view, (JoinPoint) joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            boolean isExcept = false;
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // If the resolved method has LoginCheck, the click is exempt from throttling.
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except="+isExcept);
            }
            if(isExcept){
                Logger.d("AOP", "the click method is except"+", so proceed it");
                goToSignIn_aroundBody0(signInClickListener, view, (JoinPoint) joinPoint1);
                return;
            }
            // 每秒只放行一次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Example: last stored 7000 ms, a click at 7300 gives 300 and is dropped, and one
                // at 8200 gives 1200, stores 8200 and runs.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                goToSignIn_aroundBody0(signInClickListener, view, (JoinPoint) joinPoint1);
            }else {
                // The throttled click is only logged; the dialog stays open.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }catch (Throwable e){
            // On any Throwable from the checks, the error is printed and logged and the action
            // still runs.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            goToSignIn_aroundBody0(signInClickListener, view, (JoinPoint) joinPoint1);
        }
    }
}
