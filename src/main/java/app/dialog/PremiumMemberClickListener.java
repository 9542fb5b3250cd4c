/*
 * Handles a dialog click that opens the premium membership screen, subject to a one-second
 * throttle shared through SingleClickAspect. onClick packages the call as a join point from the
 * static part created at class load and gives it to the advice method. The advice runs the action
 * immediately when the aspect is off or the method carries LoginCheck, and otherwise only once the
 * window has passed. The action logs an event, starts the premium screen with the string "follow"
 * and dismisses the dialog.
 */
package app.dialog;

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

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public final class PremiumMemberClickListener implements View.OnClickListener {

    /**
     * Static, so the join point description is built once per class rather than on every click.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final Context context;
    public final AlertDialog dialog;

    public PremiumMemberClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        // The advice receives the same join point under both parameter types and reads it through
        // the ProceedingJoinPoint one.
        goToPremiumMember_aroundBody1$advice(this, view, joinPoint, aspect, pjp);
    }

    /**
     * Starts the activity before dismissing, using the context captured at construction.
     */
    public static final void goToPremiumMember_aroundBody0(PremiumMemberClickListener premiumMemberClickListener, View v, JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_dialog_click_goto_premium_member");
        PremiumMember.startActivity(premiumMemberClickListener.context, "follow");
        premiumMemberClickListener.dialog.dismiss();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", PremiumMemberClickListener.class);
        // Describes onClick as taking a single View and returning void; every later join point
        // reuses this description.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$38", "android.view.View", "v", "", "void"), 1156);
    }

    static {
        initStaticParts();
    }

    public static final void goToPremiumMember_aroundBody1$advice(PremiumMemberClickListener premiumMemberClickListener, View view, JoinPoint joinPoint, SingleClickAspect aroundCheckAspect, ProceedingJoinPoint joinPoint1) {
        // A disabled aspect means no throttling: the action runs for each click.
        if (!SingleClickAspect.isEnabled(aroundCheckAspect)) {
            goToPremiumMember_aroundBody0(premiumMemberClickListener, view, (JoinPoint) joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            boolean isExcept = false;
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // Only a method that resolves and carries LoginCheck skips the time check.
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except="+isExcept);
            }
            if(isExcept){
                Logger.d("AOP", "the click method is except"+", so proceed it");
                goToPremiumMember_aroundBody0(premiumMemberClickListener, view, (JoinPoint) joinPoint1);
                return;
            }
            // 每秒只放行一次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Example: last stored 2000 ms, a click at 2500 differs by 500 and is dropped, and
                // a click at 3100 differs by 1100, stores 3100 and runs.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                goToPremiumMember_aroundBody0(premiumMemberClickListener, view, (JoinPoint) joinPoint1);
            }else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }catch (Throwable e){
            // A Throwable inside the try block is printed, logged, and then the action is run
            // anyway.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            goToPremiumMember_aroundBody0(premiumMemberClickListener, view, (JoinPoint) joinPoint1);
        }
    }
}
