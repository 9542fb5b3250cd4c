/*
 * Buys one fixed premium item when its view is tapped. onClick wraps the tap in an AspectJ join
 * point built from the static part set during class initialization, and aroundOnClick decides
 * whether doBuyItemClick runs. It runs directly when the click aspect is disabled or the resolved
 * method carries LoginCheck. Otherwise it runs only if at least one second has passed since the
 * last accepted click recorded in SingleClickAspect.
 */
package app.mvp.premium;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;
import in.evvelio.videochat.model.PremiumItem;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

// 购买项点击监听器类
public class BuyItemClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart;
    /**
     * Its pid is what gets bought, and because the field is final, a given listener always buys
     * the same item.
     */
    public final PremiumItem item;
    public final PremiumMember member;

    public static void initJoinPoints() {
        Factory factory = new Factory("PremiumMember.java", BuyItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.premium.PremiumMember$7", "android.view.View", "v", "", "void"), 379);
    }

    public BuyItemClickListener(PremiumMember member, PremiumItem item) {
        this.member = member;
        this.item = item;
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPointMakeJP = Factory.makeJP(staticPart, this, this, v);
        aroundOnClick(this, v, joinPointMakeJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint)joinPointMakeJP);
    }

    public static final void aroundOnClick(final BuyItemClickListener buyItemClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint2) {
        boolean isExcepted;
        // A disabled aspect means no throttle check and no timestamp write for this tap.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doBuyItemClick(buyItemClickListener, v, joinPoint2);
            return;
        }
        try {
            Signature signature = joinPoint2.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature)signature).getMethod();
                // A null method counts as not exempt, so the tap falls through to the time check.
                isExcepted = method != null && method.isAnnotationPresent(LoginCheck.class);
                common.util.log.Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    common.util.log.Logger.d("AOP", "the click method is except, so proceed it");
                    doBuyItemClick(buyItemClickListener, v, joinPoint2);
                    return;
                }
            }
            // 1 秒内的重复点击将被忽略
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                common.util.log.Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // The timestamp is global, so an accepted tap on another throttled listener less than
            // a second earlier also blocks this purchase. For example, if the last accepted tap
            // was at 5000 ms, this tap at 5400 returns without buying.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            doBuyItemClick(buyItemClickListener, v, joinPoint2);
        } catch (Throwable e) {
            // A failure while inspecting the signature or logging still leads to the purchase
            // being requested.
            e.printStackTrace();
            common.util.log.Logger.d("AOP", e.getMessage());
            doBuyItemClick(buyItemClickListener, v, joinPoint2);
        }
    }

    public static final void doBuyItemClick(BuyItemClickListener buyItemClickListener, View view, JoinPoint joinPoint) {
        // The pid comes from the bound item rather than from the member's selected plan, so the
        // member's current selection does not affect what is bought.
        PremiumMember.getPresenter(buyItemClickListener.member).buy(buyItemClickListener.item.pid);
    }
}
