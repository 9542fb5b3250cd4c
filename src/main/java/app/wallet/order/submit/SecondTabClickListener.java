/*
 * Makes a click on the second tab of a MissOrder screen select option 1, subject to the same
 * one-second throttle as the first tab. onClick builds a join point from a static signature, and
 * aroundSecondTabClick decides whether performSecondTabClick runs now, later not at all, or
 * regardless of timing. The last accepted click time is kept in SingleClickAspect and shared with
 * the first tab and submit listeners, so a recent click on either of them also blocks this one.
 */
package app.wallet.order.submit;

import android.view.View;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import in.evvelio.videochat.activity.mvp.me.wallet.order.MissOrder;

import java.lang.reflect.Method;

import common.util.log.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SecondTabClickListener implements View.OnClickListener {
    public final MissOrder missOrder;

    public SecondTabClickListener(MissOrder missOrder) {
        this.missOrder = missOrder;
    }

    static {
        // Static blocks and field initializers run in textual order. clickJoinPoint is declared
        // below without an initializer, so the value assigned here is kept.
        makeSecondTabClickJoinPoint();
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    public static void makeSecondTabClickJoinPoint() {
        Factory factory = new Factory("MissOrder.java",SecondTabClickListener.class);
        // The exemption check reads the method that getSignature resolves from these signature
        // strings.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","in.evvelio.videochat.activity.mvp.me.wallet.order.MissOrder$2","android.view.View","view","","void"),73);
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint,this,this,view);
        // makeJP's result must also be a ProceedingJoinPoint. If the cast fails, the exception
        // escapes onClick and nothing is selected.
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) linkClosureAndJoinPoint;
        aroundSecondTabClick(this,view, linkClosureAndJoinPoint, SingleClickAspect.getAspectInstance(),proceedingJoinPoint);

    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as exempt
    public static final void aroundSecondTabClick(SecondTabClickListener secondTabClickListener,View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect skips both the exemption check and the timer, and it records no click
        // time.
        if(!SingleClickAspect.isEnabled(aspectOf)){
            performSecondTabClick(secondTabClickListener,view,proceedingJoinPoint);
            return;
        }
        try {
            Signature signature= proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                MethodSignature methodSignature= (MethodSignature) signature;
                Method method=methodSignature.getMethod();
                Logger.d("AOP","the click method is except="+( method != null && method.isAnnotationPresent(LoginCheck.class)));
                // An exempt method runs without reading or updating the last click time, so it
                // neither waits nor delays later clicks.
                if ((method != null && method.isAnnotationPresent(LoginCheck.class))) {
                    Logger.d("AOP","the click method is except, so proceed it");
                    performSecondTabClick(secondTabClickListener,view,proceedingJoinPoint);
                    return;
                }
            }
            // Example: the submit button was accepted at 12000 ms and this tab is tapped at 12400.
            // The difference of 400 is below 1000, so the tap is only logged.
            if(System.currentTimeMillis()-SingleClickAspect.getLastClickTime()>=1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                performSecondTabClick(secondTabClickListener,view,proceedingJoinPoint);
            }else{
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Whatever the try throws is logged, and the tab is then selected anyway.
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            performSecondTabClick(secondTabClickListener,view,proceedingJoinPoint);
        }
    }


    public static final void performSecondTabClick(SecondTabClickListener secondTabClickListener, View view, JoinPoint linkClosureAndJoinPoint) {
        // Option 1 is passed with false, true, the reverse of the first tab's flags.
        MissOrder.selectOption(secondTabClickListener.missOrder,1,false,true);
    }
}
