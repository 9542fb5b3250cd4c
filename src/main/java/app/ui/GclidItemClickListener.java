/*
 * Throttles taps on items of the recharge store list in RechargeGclidDialog and opens the
 * payment-type dialog for the tapped item. A static AspectJ join-point description of the
 * item-click method is built once when the class loads. Each onItemClick wraps its arguments in a
 * join point and passes it, with the shared SingleClickAspect, to aroundThrottledItemClick. That
 * method decides whether to call dispatchItemClick, which looks up the store item by position in
 * the dialog's adapter data.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.RechargeGclidDialog;
import in.evvelio.videochat.model.DiamondGPStoreListBean;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class GclidItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RechargeGclidDialog dialog;
    static {
        // onItemClick reads clickPointcut, so it must be built before any click; running it in the
        // static block guarantees that at class load.
        initPointcut();
    }
    public static void initPointcut() {
        Factory factory = new Factory("RechargeGclidDialog.java", GclidItemClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.RechargeGclidDialog$7", "com.chad.library.adapter.base" +
                        ".BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 447);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed so that the join point's argument array holds objects in the order
        // adapter, view, position.
        JoinPoint join = Factory.makeJP(clickPointcut, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        GclidItemClickListener.aroundThrottledItemClick(this, adapter, view, position, join, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint)
                join);
    }

    public static final void aroundThrottledItemClick(GclidItemClickListener clickListener, BaseQuickAdapter adapter, View view, int
            position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String str = "AOP";
        // When the aspect reports throttling disabled, every tap passes straight through.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dispatchItemClick(clickListener, adapter, view, position, proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                boolean z = false;
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    if (method != null) {
                        // A LoginCheck annotation on the resolved method exempts it from the
                        // throttle. If the method resolves to null, z stays false and throttling
                        // applies.
                        if (method.isAnnotationPresent(LoginCheck.class)) {
                            z = true;
                        }
                    }
                    Logger.d(str, "the click method is except=" + z);
                    if (z) {
                        Logger.d(str, "the click method is except, so proceed it");
                        dispatchItemClick(clickListener, adapter, view, position, proceedingJoinPoint);
                        return;
                    }
                }
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    // Example: the last click was recorded at 10,000 ms, so a tap at 10,600 is
                    // dropped and one at 11,000 is dispatched and becomes the new last click. The
                    // time is shared through static SingleClickAspect methods, so taps on the
                    // other throttled listeners count too.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    dispatchItemClick(clickListener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
                Logger.d(str, "throttle the click event, view id = ");
            } catch (Throwable th) {
                // An error while checking still dispatches the tap, so a failing check never
                // swallows it.
                th.printStackTrace();
                Logger.d(str, th.getMessage());
                dispatchItemClick(clickListener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    public static final void dispatchItemClick(GclidItemClickListener itemClickListener, BaseQuickAdapter adapter, View view, int
            position, JoinPoint joinPoint) {
        RechargeGclidDialog dialog = itemClickListener.dialog;
        // The store item is fetched by position from the dialog's adapter data and cast to
        // DiamondGPStoreListBean before the payment-type dialog opens.
        RechargeGclidDialog.openPayTypeDialog(dialog, (DiamondGPStoreListBean) RechargeGclidDialog.getAdapter(dialog).getData().get(position));
    }
    /**
     * Has no initializer, so it keeps the value assigned by the static block during class
     * initialization.
     */
    public static JoinPoint.StaticPart clickPointcut;


    public GclidItemClickListener(RechargeGclidDialog dialog) {
        this.dialog = dialog;
    }
}
