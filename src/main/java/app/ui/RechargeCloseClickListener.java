/*
 * Close-button click listener for RechargeDialog that finishes the dialog, guarded by a one-second
 * debounce against repeated taps. onClick builds a join point from the static part created at
 * class load and passes it to aroundOnClick_aroundBody1, whose branches decide whether
 * finishDialog_aroundBody0 runs. The debounce reads and writes a last click time through static
 * SingleClickAspect accessors, which the other throttled listeners here use too.
 */
package app.ui;

import android.view.View;

import in.evvelio.videochat.activity.RechargeDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

/**
 * 充值弹框 - 关闭按钮点击事件
 * 防止快速点击
 */
public class RechargeCloseClickListener implements View.OnClickListener {

    public final RechargeDialog dialog;

    public RechargeCloseClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Depends on clickJoinPoint having been set by the static initializer, which runs before
        // any instance exists.
        JoinPoint proceedingPoint = Factory.makeJP(clickJoinPoint, this, this, view);

        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        aroundOnClick_aroundBody1(this, view, proceedingPoint, aspect, (ProceedingJoinPoint) proceedingPoint);
    }

    public static final void finishDialog_aroundBody0(RechargeCloseClickListener clickListener,
                                                    View view,
                                                    JoinPoint storeJoinPoint) {
        // The only effect of an accepted click is that finish is called on the stored
        // RechargeDialog.
        clickListener.dialog.finish();
    }

    public static final void aroundOnClick_aroundBody1(RechargeCloseClickListener clickListener,
                                                    View view,
                                                    JoinPoint storeJoinPoint,
                                                    SingleClickAspect singleClickAspect,
                                                    ProceedingJoinPoint actualJoinPoint) {
        // 切面未启用时直接执行原方法
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // When the aspect reports itself disabled, every click finishes the dialog at once.
            finishDialog_aroundBody0(clickListener, view, actualJoinPoint);
            return;
        }

        try {

            /**
             * 获取当前方法的签名对象
             */
            Signature signature = actualJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {

                /**
                 * Returns the Method that this SignatureImpl represents.
                 */
                Method method = ((MethodSignature) signature).getMethod();

                // 带有该注解的方法不做防抖处理
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                Logger.d("AOP", "the click method is except=" + isExcept);

                // LoginCheck on the reflected method exempts the click from debouncing, and the
                // timestamp stays unchanged on this path.
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    finishDialog_aroundBody0(clickListener, view, actualJoinPoint);
                    return;
                }
            }

            // For example, with the last accepted click at 10000 ms, a click at 10999 gives 999 <
            // 1000 and is throttled. At 11000 the gap is 1000 and the click goes through.
            boolean isFastClick = System.currentTimeMillis() - SingleClickAspect.getLastClickTime()
                    < 1000L ? true : false;

            if (!isFastClick) {
                // Recording the time before finishing makes a second tap within one second land in
                // the throttled branch.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                finishDialog_aroundBody0(clickListener, view, actualJoinPoint);
            } else
                Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable throwable) {
            // Failures anywhere in the try block are logged, and the dialog is still finished
            // without the throttle.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            finishDialog_aroundBody0(clickListener, view, actualJoinPoint);

        }
    }

    static {
        initPointcut();
    }

    /**
     * Must stay without an initializer, since one written here would run after the static block
     * and reset the value.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initPointcut() {
        Factory factory = new Factory("RechargeDialog.java", RechargeCloseClickListener.class);
        JoinPoint.StaticPart method = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "in.evvelio.videochat.activity.RechargeDialog$5",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                288);

        clickJoinPoint = method;
    }
}
