/*
 * Handles the buy button of a bottom sheet. Each tap becomes an AspectJ join point built from the
 * static part prepared at class load, and aroundOnClick passes it through a one-second click
 * throttle before doBuyClick runs. doBuyClick closes the dialog, logs an analytics event and asks
 * the member's presenter to buy the currently selected plan. The last-click time is static state
 * in SingleClickAspect, so the throttle is shared with every other listener that reads and writes
 * it.
 */
package app.mvp.premium;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

public class BuyDialogClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer below; onClick needs it to be non-null to build each join
     * point.
     */
    public static JoinPoint.StaticPart staticPart;
    public final BottomSheetDialog dialog;
    public final PremiumMember member;

    public static void initJoinPoints() {
        Factory factory = new Factory("PremiumMember.java", BuyDialogClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.premium.PremiumMember$6", "android.view.View", "v", "", "void"), 238);
    }

    public BuyDialogClickListener(PremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // The listener is both the this and the target object, and the tapped view is the only
        // argument.
        JoinPoint joinPointMakeJP = Factory.makeJP(staticPart, this, this, v);
        aroundOnClick(this, v, joinPointMakeJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint)joinPointMakeJP);
    }

    public static final void aroundOnClick(final BuyDialogClickListener buyDialogClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint2) {
        boolean isExcepted;
        // When the aspect reports itself disabled, the purchase runs at once and the last-click
        // time is left unchanged.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doBuyClick(buyDialogClickListener, v, joinPoint2);
            return;
        }
        try {
            Signature signature = joinPoint2.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature)signature).getMethod();
                // If the method the signature resolves to carries LoginCheck, throttling is
                // skipped entirely, even for rapid repeats.
                isExcepted = method != null && method.isAnnotationPresent(LoginCheck.class);
                common.util.log.Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    common.util.log.Logger.d("AOP", "the click method is except, so proceed it");
                    doBuyClick(buyDialogClickListener, v, joinPoint2);
                    return;
                }
            }
            // 1 秒内的重复点击将被忽略
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                common.util.log.Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // Only an accepted click moves the timestamp. With the last click at 10000 ms, a tap
            // at 10600 gives 600 < 1000 and is dropped without updating it. A tap at 11000 gives
            // exactly 1000, passes, and becomes the new reference.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            doBuyClick(buyDialogClickListener, v, joinPoint2);
        } catch (Throwable e) {
            // Any Throwable from the signature lookup or logging still ends with the buy action
            // running once the error has been printed and logged.
            e.printStackTrace();
            common.util.log.Logger.d("AOP", e.getMessage());
            doBuyClick(buyDialogClickListener, v, joinPoint2);
        }
    }

    public static final void doBuyClick(BuyDialogClickListener buyDialogClickListener, View view, JoinPoint joinPoint) {
        // Dismissal and the analytics event happen on every call, even when no purchase follows.
        buyDialogClickListener.dialog.dismiss();
        app.analytics.AnalyticsManager.getInstance().onEvent("evvelio_premium_bottom_dialog_buy_click");
        // The selected index must be below the item count. With three items, a selection of 3 buys
        // nothing, while 2 buys the pid of the third item.
        if (PremiumMember.getSelectedPlan(buyDialogClickListener.member) < PremiumMember.getPriceItems(buyDialogClickListener.member).size()) {
            PremiumMember.getPresenter(buyDialogClickListener.member).buy(((in.evvelio.videochat.model.PremiumItem)PremiumMember.getPriceItems(buyDialogClickListener.member).get(PremiumMember.getSelectedPlan(buyDialogClickListener.member))).pid);
        }
    }
}
