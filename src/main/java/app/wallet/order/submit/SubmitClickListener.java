/*
 * Checks the order number typed on a MissOrder screen and, if it fits the pattern for the current
 * mode, submits it through the screen's presenter. Clicks pass through the same one-second
 * throttle as the two tab listeners, and share its last click time. onClick builds a join point,
 * and aroundSubmitClick decides whether performSubmitClick runs. That method trims the input,
 * rejects empty text with one toast and a pattern mismatch with another, and otherwise logs an
 * analytics event and calls submitOrder with the number and mode.
 */
package app.wallet.order.submit;

import android.text.TextUtils;
import android.view.View;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.util.ToastUtil;
import app.analytics.AnalyticsManager;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.wallet.order.MissOrder;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import common.util.log.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener {

    public final MissOrder missOrder;

    public SubmitClickListener(MissOrder missOrder) {
        this.missOrder = missOrder;

    }

    static {
        // clickJoinPoint below has no initializer, so this assignment, made first, is not
        // overwritten.
        makeSubmitClickJoinPoint();
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    public static void makeSubmitClickJoinPoint() {
        Factory factory = new Factory("MissOrder.java",SubmitClickListener.class);
        // The exempt check in aroundSubmitClick looks up a method from these signature strings.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","in.evvelio.videochat.activity.mvp.me.wallet.order.MissOrder$3","android.view.View","view","","void"),81);
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint,this,this,view);
        // Relies on makeJP returning a ProceedingJoinPoint. A failed cast throws out of onClick,
        // and no submit happens.
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) linkClosureAndJoinPoint;
        aroundSubmitClick(this,view, linkClosureAndJoinPoint, SingleClickAspect.getAspectInstance(),proceedingJoinPoint);

    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as exempt
    public static final void aroundSubmitClick(SubmitClickListener submitClickListener, View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is off, the input is validated and submitted immediately, and the shared
        // click time is not touched.
        if(!SingleClickAspect.isEnabled(aspectOf)){
            performSubmitClick(submitClickListener,view,proceedingJoinPoint);
            return;
        }
        try {
            Signature signature= proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature= (MethodSignature) signature;
                Method method=methodSignature.getMethod();
                Logger.d("AOP","the click method is except="+( method != null && method.isAnnotationPresent(LoginCheck.class)));
                if ((method != null && method.isAnnotationPresent(LoginCheck.class))) {
                    Logger.d("AOP","the click method is except, so proceed it");
                    performSubmitClick(submitClickListener,view,proceedingJoinPoint);
                    return;
                }
            }
            // Only accepted clicks update the time. A second tap 700 ms after a tab click is
            // dropped, and the next tap is then measured against that tab click.
            if(System.currentTimeMillis()-SingleClickAspect.getLastClickTime()>=1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                performSubmitClick(submitClickListener,view,proceedingJoinPoint);
            }else{
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable from the check is logged and validation still runs, so the button
            // keeps working.
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            performSubmitClick(submitClickListener,view,proceedingJoinPoint);
        }   }


    public static final void performSubmitClick(SubmitClickListener submitClickListener, View view, JoinPoint linkClosureAndJoinPoint) {
        // Trimming happens before both checks, so surrounding spaces neither cause rejection nor
        // reach submitOrder.
        String orderNumber = MissOrder.getAmountInput(submitClickListener.missOrder).getText().toString().trim();
        if (!TextUtils.isEmpty(orderNumber)) {
            // Mode 0 expects a Google Play order id, otherwise a Paytm one
            String reg = MissOrder.getMode(submitClickListener.missOrder) == 0 ? "GPA.([0-9]{4})-([0-9]{4})-([0-9]{4})-([0-9]{5})$" : "PAYTM.5([A-Za-z0-9]{23})$";
            // Pattern.matches must cover the whole string, so extra characters before or after the
            // number fail.
            if (Pattern.matches(reg, orderNumber)) {
                AnalyticsManager.getInstance().onEvent("evvelio_miss_order_request");
                // The mode is read again here, so the submitted mode is the same one the pattern
                // was chosen by.
                MissOrder.getPresenter(submitClickListener.missOrder).submitOrder(orderNumber, MissOrder.getMode(submitClickListener.missOrder));
            } else {
                ToastUtil.showToast(R.string.text_invalid_order_number);
            }
        } else {
            // Whitespace-only input is empty after trimming and lands here rather than in the
            // pattern check.
            ToastUtil.showToast(R.string.text_invalid_order_number_null);
        }
    }
}
