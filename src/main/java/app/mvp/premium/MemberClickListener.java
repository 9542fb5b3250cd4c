/*
 * Routes a tap through the shared click throttle and then calls PremiumMember.triggerBuyClick for
 * the bound member. Like the other premium listeners, onClick creates an AspectJ join point from
 * the static part prepared at class initialization. aroundOnClick then picks one of three
 * outcomes: run doMemberClick at once, drop the tap, or record the time and run it.
 */
package app.mvp.premium;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

public class MemberClickListener implements View.OnClickListener {

    /**
     * Assigned by the static initializer before any instance exists, so every onClick finds it
     * already set.
     */
    public static JoinPoint.StaticPart staticPart;
    public final PremiumMember member;

    public static void initJoinPoints() {
        Factory factory = new Factory("PremiumMember.java", MemberClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.premium.PremiumMember$1", "android.view.View", "v", "", "void"), 129);
    }

    public MemberClickListener(PremiumMember member) {
        this.member = member;
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPointMakeJP = Factory.makeJP(staticPart, this, this, v);
        aroundOnClick(this, v, joinPointMakeJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint)joinPointMakeJP);
    }

    public static final void aroundOnClick(final MemberClickListener memberClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint2) {
        boolean isExcepted;
        // When the aspect is disabled, the tap goes straight through and the shared timestamp is
        // not touched.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doMemberClick(memberClickListener, v, joinPoint2);
            return;
        }
        try {
            Signature signature = joinPoint2.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature)signature).getMethod();
                // A null method is treated as not exempt, so the tap falls through to the time
                // check.
                isExcepted = method != null && method.isAnnotationPresent(LoginCheck.class);
                common.util.log.Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    common.util.log.Logger.d("AOP", "the click method is except, so proceed it");
                    doMemberClick(memberClickListener, v, joinPoint2);
                    return;
                }
            }
            // 1 秒内的重复点击将被忽略
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                common.util.log.Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // For example, with the last accepted click at 7000 ms, a tap at 7999 is dropped (999
            // < 1000), while one at 8200 passes and sets the timestamp to 8200.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            doMemberClick(memberClickListener, v, joinPoint2);
        } catch (Throwable e) {
            // Logging the error does not cancel the click; triggerBuyClick is still called.
            e.printStackTrace();
            common.util.log.Logger.d("AOP", e.getMessage());
            doMemberClick(memberClickListener, v, joinPoint2);
        }
    }

    public static final void doMemberClick(MemberClickListener memberClickListener, View view, JoinPoint joinPoint) {
        // Only the member is passed on; what happens next is decided inside
        // PremiumMember.triggerBuyClick.
        PremiumMember.triggerBuyClick(memberClickListener.member);
    }
}
