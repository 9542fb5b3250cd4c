/*
 * Turns a click on a MissOrder screen's first tab into a throttled selection of option 0 there.
 * onClick wraps the click in a join point built from a static signature, and aroundFirstTabClick
 * then asks SingleClickAspect whether performFirstTabClick may run. The last click time lives in
 * SingleClickAspect and is shared with the other two click listeners here, so a click on any of
 * them holds the others back for a second.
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

public class FirstTabClickListener implements View.OnClickListener {

    public final MissOrder missOrder;

    public FirstTabClickListener(MissOrder missOrder) {
        this.missOrder = missOrder;
    }

    static {
        // This runs before the clickJoinPoint declaration below. That field has no initializer, so
        // the value set here survives; adding one would reset it to null after this call.
        makeFirstTabClickJoinPoint();
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    public static void makeFirstTabClickJoinPoint() {
        Factory factory = new Factory("MissOrder.java",FirstTabClickListener.class);
        // getSignature in aroundFirstTabClick resolves its method from these strings, and the
        // exemption check inspects that method.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1","onClick","in.evvelio.videochat.activity.mvp.me.wallet.order.MissOrder$1","android.view.View","view","","void"),67);
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint,this,this,view);
        // The cast assumes makeJP's result is also a ProceedingJoinPoint. Otherwise a
        // ClassCastException leaves onClick before any throttling.
        org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) linkClosureAndJoinPoint;
        aroundFirstTabClick(this,view, linkClosureAndJoinPoint, SingleClickAspect.getAspectInstance(),proceedingJoinPoint);

    }

    // Drops clicks that follow the previous one within a second, unless the method is marked as exempt
    public static final void aroundFirstTabClick(FirstTabClickListener firstTabClickListener,View view, JoinPoint linkClosureAndJoinPoint, SingleClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the click runs at once and the shared last click time stays
        // unchanged.
        if(!SingleClickAspect.isEnabled(aspectOf)){
            performFirstTabClick(firstTabClickListener,view,proceedingJoinPoint);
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
                    performFirstTabClick(firstTabClickListener,view,proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click is at 5000 ms. A click at 5600 gives 600 and is
            // dropped without moving the time, while one at 6000 gives exactly 1000 and passes.
            if(System.currentTimeMillis()-SingleClickAspect.getLastClickTime()>=1000L){
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                performFirstTabClick(firstTabClickListener,view,proceedingJoinPoint);
            }else{
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Anything thrown in the try is logged and the action still runs, so a failing check
            // does not lose the click.
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            performFirstTabClick(firstTabClickListener,view,proceedingJoinPoint);
        }
    }

    public static final void performFirstTabClick(FirstTabClickListener firstTabClickListener, View view, JoinPoint linkClosureAndJoinPoint) {
        // Option 0 goes with the flag pair true, false, the mirror of what the second tab passes
        // with option 1.
        MissOrder.selectOption(firstTabClickListener.missOrder,0,true,false);
    }
}
