/*
 * Opens the premium membership screen through PremiumMember.startActivity, passing the literal
 * "homepage" as its second argument, when a view is tapped. onClick turns the tap into an AspectJ
 * join point from a static part made at class load and hands it to onClickAdvice. onClickAdvice
 * runs openPremiumHome at once, drops the tap as a repeat, or runs it after a failed check. The
 * repeat test uses the last-click time stored in SingleClickAspect, which is shared across every
 * listener that uses it.
 */
package app.dialog;

import android.content.Context;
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

import common.util.log.Logger;

public final class PremiumHomeClickListener implements View.OnClickListener {

    /**
     * Passed unchanged to PremiumMember.startActivity. The listener keeps it for its whole
     * lifetime.
     */
    public final Context context;

    public PremiumHomeClickListener(Context context) {
        this.context = context;
    }


    @Override
    @LoginCheck
    public void onClick(View v) {
        // The join point records this listener as both the executing object and the target, and v
        // as its only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        onClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }


    public static final void openPremiumHome(PremiumHomeClickListener clickListener, View v,
                                                              JoinPoint clickPoint) {
        PremiumMember.startActivity(clickListener.context, "homepage");
    }

    // Lets at most one click per second through, unless the click method is marked as exempt.
    public static final void onClickAdvice(PremiumHomeClickListener clickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every tap opens the screen, so double taps are not filtered on
        // this path.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openPremiumHome(clickListener, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                final Method method = methodSignature.getMethod();
                boolean isEnable = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isEnable);
                if (isEnable) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openPremiumHome(clickListener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Worked example: stored time 40,000 ms, tap at 40,450 ms gives 450 and is dropped. A
            // tap at 41,200 ms gives 1,200, passes, and replaces the stored time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
            } else {
                // Stored before the screen is opened, so a throwing startActivity still counts as
                // an accepted tap for the next second.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openPremiumHome(clickListener, v, proceedingJoinPoint);
            }
        } catch (Throwable e) {
            // A Throwable from any step in the try block is printed and logged, and the screen is
            // still opened.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openPremiumHome(clickListener, v, proceedingJoinPoint);
        }
    }
    static {
        // clickJoinPoint is declared after this block and has no initializer, so the value
        // assigned here is the one it keeps.
        initJoinPoints();
    }
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", PremiumHomeClickListener.class);
        // A single static part per class, reused by every tap. It describes onClick(View v)
        // returning void and is what getSignature returns in onClickAdvice.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.DialogFactory$53", "android.view.View", "v", "", "void"), 1566);
    }
}
