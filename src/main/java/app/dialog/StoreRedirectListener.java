/*
 * Handles a dialog click that sends the user to the store, behind a one-second click throttle. The
 * action logs an analytics event, dismisses the dialog and asks LoginManager to open the store
 * with the activity and the gold flag captured at construction. onClick builds a join point from
 * the static part prepared at class load and hands it to the advice method. The advice decides
 * from the last-click time in SingleClickAspect, shared with other listeners, whether the action
 * runs.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import in.evvelio.videochat.activity.mvp.login.LoginManager;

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

public final class StoreRedirectListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final AlertDialog dialog;
    /**
     * A FragmentActivity, as required by LoginManager.toStore.
     */
    public final FragmentActivity context;
    /**
     * Passed unchanged to LoginManager.toStore; the listener itself never branches on it.
     */
    public final boolean goldNotEnough;

    public StoreRedirectListener(AlertDialog dialog, FragmentActivity context, boolean goldNotEnough) {
        this.dialog = dialog;
        this.context = context;
        this.goldNotEnough = goldNotEnough;
    }

    @Override
    @LoginCheck
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        goToStore_aroundBody1$advice(this, view, joinPoint, aspect, pjp);
    }

    public static final void goToStore_aroundBody0(StoreRedirectListener storeRedirectListener, View view, JoinPoint joinPoint) {
        AnalyticsManager.getInstance().onEvent("evvelio_chat_gold_not_enough_charge");
        storeRedirectListener.dialog.dismiss();
        // Dismisses before handing the activity and flag to LoginManager.
        LoginManager.getInstance().toStore(storeRedirectListener.context, storeRedirectListener.goldNotEnough);
    }

    public static void initStaticParts() {
        Factory _factory = new Factory("DialogFactory.java", StoreRedirectListener.class);
        // Set once at class load; each onClick reuses it to build its join point.
        onClickStaticPart = _factory.makeSJP("method-execution", _factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$1", "android.view.View", "v", "", "void"), 168);
    }

    static {
        initStaticParts();
    }

    public static final void goToStore_aroundBody1$advice(StoreRedirectListener storeRedirectListener, View view, JoinPoint joinPoint, SingleClickAspect aroundCheckAspect, ProceedingJoinPoint joinPoint1) {
        // With the aspect disabled, each click runs the action without throttling.
        if (!SingleClickAspect.isEnabled(aroundCheckAspect)) {
            goToStore_aroundBody0(storeRedirectListener, view, (JoinPoint) joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            boolean isExcept = false;
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // A resolved method carrying LoginCheck exempts the click from the time check.
                isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except="+isExcept);
            }
            if(isExcept){
                Logger.d("AOP", "the click method is except"+", so proceed it");
                goToStore_aroundBody0(storeRedirectListener, view, (JoinPoint) joinPoint1);
                return;
            }
            // 每秒只放行一次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                // Example: last stored 1000 ms, a click at 1999 gives 999 and is dropped, and one
                // at 2000 gives 1000, stores 2000 and runs.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                goToStore_aroundBody0(storeRedirectListener, view, (JoinPoint) joinPoint1);
            }else {
                // A dropped click is logged only; the dialog stays open and no store is opened.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        }catch (Throwable e){
            // Any Throwable in the try block is printed and logged, then the action runs so the
            // click is not lost.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            goToStore_aroundBody0(storeRedirectListener, view, (JoinPoint) joinPoint1);
        }
    }
}
