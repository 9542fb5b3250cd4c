/*
 * Orientation-toggle click listener for SimplePlayer that debounces clicks before asking the
 * player's orientationUtils to resolve the orientation by click. Each onClick wraps the view in a
 * join point from the static part set at class load and hands it to aroundOnClick_aroundBody1.
 * That method runs resolveOrientation_aroundBody0 when the aspect is disabled, when the method
 * carries LoginCheck, when at least one second has passed since the last accepted click, or when
 * the checks throw. The last click time sits behind static SingleClickAspect accessors.
 */
package app.ui;

import android.view.View;

import in.evvelio.videochat.activity.SimplePlayer;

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
 * 播放器 - 横竖屏事件
 */
public class PlayerOrientationClickListener implements View.OnClickListener {

    public final SimplePlayer player;

    public PlayerOrientationClickListener(SimplePlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // clickJoinPoint must already be set here; the static block ensures that by running when
        // the class loads.
        JoinPoint proceedingPoint = Factory.makeJP(clickJoinPoint, this, this, view);

        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        aroundOnClick_aroundBody1(this, view, proceedingPoint, aspect, (ProceedingJoinPoint) proceedingPoint);
    }

    public static final void resolveOrientation_aroundBody0(
            PlayerOrientationClickListener clickListener,
            View view,
            JoinPoint storeJoinPoint) {
        // orientationUtils is read from the player on every accepted click, so it must be non-null
        // by then.
        clickListener.player.orientationUtils.resolveByClick();
    }

    public static final void aroundOnClick_aroundBody1(PlayerOrientationClickListener clickListener,
                                                    View view,
                                                    JoinPoint storeJoinPoint,
                                                    SingleClickAspect singleClickAspect,
                                                    ProceedingJoinPoint actualJoinPoint) {
        // 切面未启用时直接执行原方法
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // Skips the debounce altogether and leaves the stored last click time untouched.
            resolveOrientation_aroundBody0(clickListener, view, actualJoinPoint);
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

                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    resolveOrientation_aroundBody0(clickListener, view, actualJoinPoint);
                    return;
                }
            }

            // A click counts as fast when less than 1000 ms separate it from the last accepted
            // one. For example, 2300 after a 1500 stamp gives 800 and is rejected, while 2600
            // gives 1100 and is allowed.
            boolean isFastClick = System.currentTimeMillis() - SingleClickAspect.getLastClickTime()
                    < 1000L ? true : false;

            if (!isFastClick) {
                // The stamp is refreshed before the body runs, so a body that throws still counts
                // as an accepted click.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                resolveOrientation_aroundBody0(clickListener, view, actualJoinPoint);
            } else
                Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable throwable) {
            // Any Throwable raised in the try block is printed and logged, and the body then runs
            // with no throttle check.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            resolveOrientation_aroundBody0(clickListener, view, actualJoinPoint);
        }
    }

    static {
        initPointcut();
    }

    /**
     * No initializer here: static initializers run top to bottom, so assigning one would wipe out
     * what initPointcut set in the static block above.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initPointcut() {
        Factory factory = new Factory("SimplePlayer.java", PlayerOrientationClickListener.class);
        JoinPoint.StaticPart method = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "in.evvelio.videochat.activity.SimplePlayer$1",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                77);

        clickJoinPoint = method;
    }
}
