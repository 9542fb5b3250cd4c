/*
 * Handles taps on MeFragment's followers entry by calling LoginManager.goFollowers with the
 * fragment's context. Each tap becomes an AspectJ join point built from a static part set up when
 * the class loads, and aroundClick runs the single-click check inline before openFollowers. When
 * SingleClickAspect is enabled and the resolved method lacks LoginCheck, a tap within 1000 ms of
 * the last accepted click is dropped. When the aspect is disabled, or the method carries
 * LoginCheck, the tap goes straight through.
 */
package app.me.click;

import android.view.View;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import common.util.log.Logger;

public class FollowersClickListener implements View.OnClickListener {

    //静态工具常量
    public static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint;

    public final MeFragment fragment;

    public FollowersClickListener(MeFragment fragment){
        this.fragment = fragment;
    }

    /**
     * 功能：生成连接点并交由切面处理
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Needs onClickJoinPoint, assigned by the static block at class load; the clicked view
        // becomes the join point's single argument.
        JoinPoint join = Factory.makeJP(onClickJoinPoint,this , this, view);
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) join;
        aroundClick(this, view, join,
                SingleClickAspect.getAspectInstance(), proceedingJoinPoint);
    }

    /**
     * 功能：
     *      创建监听器的连接点和具体位置，还有相应的几个工具对象
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java",
                FollowersClickListener.class);
        // The method signature built here is what aroundClick later resolves through
        // MethodSignature.getMethod to test for LoginCheck.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "in.evvelio.videochat.activity.mvp.me.MeFragment$6",
                        "android.view.View", "v", "", "void"), 210);
    }

    //静态代码块
    static {
        initJoinPoints();
    }

    /**
     * 功能：包装切面类
     * @param aspectOf
     * @param view
     * @param joinPoint
     * @param singleClickAspect
     * @param proceedingJoinPoint
     */
    public static void aroundClick(FollowersClickListener aspectOf,
                                   View view, JoinPoint joinPoint
            , SingleClickAspect singleClickAspect,
                                   ProceedingJoinPoint proceedingJoinPoint) {
        // Disabled aspect: open followers directly, skipping the signature lookup and the
        // timestamp.
        if (!SingleClickAspect.isEnabled(singleClickAspect)){
            openFollowers(aspectOf, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            //判断是否是方法
            if (signature instanceof MethodSignature) {
                //获取方法反射对象
                MethodSignature methodSignature = (MethodSignature) signature;
                // May come back null, which the next step treats the same as having no LoginCheck.
                Method method = methodSignature.getMethod();
                //是否存在注解
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                //是否是合法的点
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openFollowers(aspectOf, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 12000 ms, a tap at 12999 differs by 999 and
            // is only logged, while one at 13000 differs by 1000 and opens followers.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime()
                    >= 1000L) {
                // The timestamp changes only on accepted taps, so a burst of rejected taps cannot
                // push the window forward.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openFollowers(aspectOf, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = "
                );
            }
        } catch (Throwable e) {
            // Because openFollowers also runs inside the try, an exception it throws brings it
            // here and it is called again; this second call has no handler, so a repeated failure
            // propagates out of onClick.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openFollowers(aspectOf, view, proceedingJoinPoint);

        }
    }

    public static final void openFollowers(FollowersClickListener aspectOf, View view,
                                                   JoinPoint proceedingJoinPoint){
        // No analytics event is sent here; the context is taken from the fragment at tap time.
        LoginManager.getInstance().goFollowers(aspectOf.fragment.getContext());
    }
}
