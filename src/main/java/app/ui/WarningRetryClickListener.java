/*
 * Retry click listener for a list screen's warning view that, once past a one-second debounce,
 * hides the warning and calls reload on the activity. onClick wraps the view in a join point from
 * the static part made when the class loads and hands it to aroundOnClick_aroundBody1, which
 * decides whether retryLoad_aroundBody0 runs. The last accepted click time lives behind static
 * SingleClickAspect accessors, shared with the other throttled listeners here.
 */
package app.ui;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class WarningRetryClickListener implements View.OnClickListener {

    public final BaseListActivity activity;

    public WarningRetryClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // clickJoinPoint is already set, because the static block ran at class load, before this
        // listener could be created.
        JoinPoint proceedingPoint = Factory.makeJP(clickJoinPoint, this, this, view);

        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        aroundOnClick_aroundBody1(this, view, proceedingPoint, aspect, (ProceedingJoinPoint) proceedingPoint);
    }

    public static final void retryLoad_aroundBody0(WarningRetryClickListener clickListener,
                                               View view,
                                               JoinPoint storeJoinPoint) {
        // Both steps read activity fields, so the activity and its warningView must be non-null
        // when a click gets through.
        clickListener.activity.warningView.hide();
        clickListener.activity.reload();
    }

    static {
        initPointcut();
    }

    /**
     * Keep this field without an initializer. The static block that fills it appears earlier in
     * the class, and static initializers run in that order.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initPointcut() {
        Factory factory = new Factory("EasyRecyclerViewUI.java",
                WarningRetryClickListener.class);
        JoinPoint.StaticPart method = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "in.evvelio.videochat.activity.EasyRecyclerViewUI$1",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                35);

        clickJoinPoint = method;
    }

    public static final void aroundOnClick_aroundBody1(WarningRetryClickListener clickListener,
                                                    View view,
                                                    JoinPoint storeJoinPoint,
                                                    SingleClickAspect singleClickAspect,
                                                    ProceedingJoinPoint actualJoinPoint) {

        // 切面未启用时直接执行原方法
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {

            // With the aspect disabled, the retry runs on every click and the stored last click
            // time is not changed.
            retryLoad_aroundBody0(clickListener, view, actualJoinPoint);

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

                // LoginCheck on the reflected method lets every retry click through with no
                // timestamp update.
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");

                    retryLoad_aroundBody0(clickListener, view, actualJoinPoint);

                    return;
                }
            }

            // For example, with the last accepted retry at 4000 ms, a click at 4500 gives 500 and
            // is dropped, while one at 5100 gives 1100 and retries.
            boolean isFastClick = System.currentTimeMillis() - SingleClickAspect.getLastClickTime()
                    < 1000L ? true : false;

            if (!isFastClick) {
                // The time is saved before retrying, so further clicks within a second of this one
                // take the throttled branch.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());

                retryLoad_aroundBody0(clickListener, view, actualJoinPoint);
            } else
                Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable throwable) {
            // Any Throwable in the try block is logged, and the retry then runs without a throttle
            // decision.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());

            retryLoad_aroundBody0(clickListener, view, actualJoinPoint);
        }
    }
}
