/*
 * Handles a click on a dialog button that opens the auto-reply screen, and lets it through at most
 * once per second. onClick wraps the call in a join point built from the static part set up at
 * class load, then passes it to the advice method. The advice either runs the action method or
 * drops the click. The last-click time is read and written through SingleClickAspect, so the
 * one-second window is shared with the other listeners that use it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.evvelio.videochat.activity.mvp.me.reply.AutoReply;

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

public final class AutoReplyClickListener implements View.OnClickListener {

    /**
     * Set once in the static initializer; each onClick builds its join point from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final Context context;
    public final AlertDialog dialog;

    public AutoReplyClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        goToAutoReply_aroundBody1$advice(this, view, joinPoint, aspect, pjp);
    }

    /**
     * The real click action: logs an analytics event, opens the auto-reply activity from the
     * stored context, then dismisses the dialog.
     */
    public static final void goToAutoReply_aroundBody0(AutoReplyClickListener autoReplyClickListener, View v, JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_click_goto_auto_reply");
        AutoReply.Companion.startActivity(autoReplyClickListener.context);
        autoReplyClickListener.dialog.dismiss();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", AutoReplyClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$40", "android.view.View", "v", "", "void"), 1211);
    }

    static {
        initStaticParts();
    }

    public static final void goToAutoReply_aroundBody1$advice(AutoReplyClickListener autoReplyClickListener, View view, JoinPoint joinPoint, SingleClickAspect aroundCheckAspect, ProceedingJoinPoint joinPoint1) {
        // With the aspect disabled there is no throttling and no signature check, so the action
        // runs on every click.
        if (!SingleClickAspect.isEnabled(aroundCheckAspect)) {
            goToAutoReply_aroundBody0(autoReplyClickListener, view, (JoinPoint) joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            boolean isExcept = false;
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // Clicks on a method annotated with LoginCheck bypass the one-second window; a
                // null method counts as not annotated.
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except="+isExcept);
            }
            if(isExcept){
                Logger.d("AOP", "the click method is except"+", so proceed it");
                goToAutoReply_aroundBody0(autoReplyClickListener, view, (JoinPoint) joinPoint1);
                return;
            }
            // 每秒只放行一次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Example: with the last allowed click at 5000 ms, a click at 5600 gives 600 and
                // is dropped, while one at 6000 gives 1000, stores 6000 and runs.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                goToAutoReply_aroundBody0(autoReplyClickListener, view, (JoinPoint) joinPoint1);
            }else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }catch (Throwable e){
            // Any Throwable from inside the try block is printed and logged, then the action runs,
            // so a failed check does not drop the click.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            goToAutoReply_aroundBody0(autoReplyClickListener, view, (JoinPoint) joinPoint1);
        }
    }
}
