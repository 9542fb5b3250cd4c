/*
 * Closes a bottom sheet dialog on tap, routed through the same one-second click throttle as the
 * other premium listeners. onClick builds an AspectJ join point from the static part prepared when
 * the class initializes and hands it to aroundOnClick. aroundOnClick either runs doDismissClick
 * directly, when the aspect is disabled or LoginCheck is present on the resolved method, or first
 * checks and updates the shared last-click time.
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

// 关闭对话框点击监听器类
public class DialogDismissClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart;
    /**
     * The sheet that doDismissClick closes.
     */
    public final BottomSheetDialog dialog;
    public final PremiumMember member;

    public static void initJoinPoints() {
        Factory factory = new Factory("PremiumMember.java", DialogDismissClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.premium.PremiumMember$4", "android.view.View", "v", "", "void"), 219);
    }

    public DialogDismissClickListener(PremiumMember member, BottomSheetDialog dialog) {
        this.member = member;
        this.dialog = dialog;
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPointMakeJP = Factory.makeJP(staticPart, this, this, v);
        aroundOnClick(this, v, joinPointMakeJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint)joinPointMakeJP);
    }

    public static final void aroundOnClick(final DialogDismissClickListener dialogDismissClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint2) {
        boolean isExcepted;
        // With the aspect disabled, the dialog closes on every tap with no time check.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            doDismissClick(dialogDismissClickListener, v, joinPoint2);
            return;
        }
        try {
            Signature signature = joinPoint2.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature)signature).getMethod();
                // Exemption needs a non-null resolved method annotated with LoginCheck; any other
                // signature type skips this block.
                isExcepted = method != null && method.isAnnotationPresent(LoginCheck.class);
                common.util.log.Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    common.util.log.Logger.d("AOP", "the click method is except, so proceed it");
                    doDismissClick(dialogDismissClickListener, v, joinPoint2);
                    return;
                }
            }
            // 1 秒内的重复点击将被忽略
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000) {
                common.util.log.Logger.d("AOP", "throttle the click event, view id = ");
                return;
            }
            // A dismiss tap within a second of any accepted throttled click, including a buy tap,
            // is ignored. If the last click was at 2000 ms and the dismiss tap comes at 2900, the
            // difference is 900 and the sheet stays open.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            doDismissClick(dialogDismissClickListener, v, joinPoint2);
        } catch (Throwable e) {
            // On any Throwable the dialog is still dismissed after the error is logged.
            e.printStackTrace();
            common.util.log.Logger.d("AOP", e.getMessage());
            doDismissClick(dialogDismissClickListener, v, joinPoint2);
        }
    }

    public static final void doDismissClick(DialogDismissClickListener dialogDismissClickListener, View view, JoinPoint joinPoint) {
        // Dismissal is the only effect of this click; there is no analytics or presenter call.
        dialogDismissClickListener.dialog.dismiss();
    }
}
