/*
 * Handles taps on MeFragment's premium-service entry. It logs an analytics event, then either
 * opens a text chat with the account in the CustomIdResponse, when MeFragment.isPremium reports
 * the user as premium, or shows the not-premium dialog. onClick builds an AspectJ join point from
 * the static part prepared at class load and passes it to aroundClick. aroundClick applies the
 * single-click rule inline and then calls startPremiumChat. Taps within 1000 ms of the last
 * accepted click are dropped, unless the aspect is disabled or the resolved method carries
 * LoginCheck.
 */
package app.me.click;

import android.view.View;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.MeFragment;
import in.evvelio.videochat.model.CustomIdResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.dialog.DialogHelper;
import app.analytics.AnalyticsManager;
import common.util.log.Logger;
import in.evvelio.videochat.R;

/**
 * 功能：高级聊天
 */
public class PremiumServiceClickListener  implements View.OnClickListener {
    //静态工具常量
    public static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint;

    public final MeFragment fragment;
    /**
     * Fixed at construction; if a newer CustomIdResponse arrives, a new listener is needed for
     * chats to use it.
     */
    public final CustomIdResponse response;

    /**
     * 功能：
     * @param fragment
     * @param response
     */
    public PremiumServiceClickListener(MeFragment fragment, CustomIdResponse response){
        this.fragment = fragment;
        this.response = response;
    }

    /**
     * 功能：生成连接点并交由切面处理
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The join point carries this listener as this and target and the view as its argument,
        // using the static part the class initializer assigns.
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
                PremiumServiceClickListener.class);
        // aroundClick reads this signature back and resolves its method to look for LoginCheck.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "in.evvelio.videochat.activity.mvp.me.MeFragment$19",
                        "android.view.View", "v", "", "void"), 588);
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
    public static void aroundClick(PremiumServiceClickListener aspectOf,
                                   View view, JoinPoint joinPoint
            , SingleClickAspect singleClickAspect,
                                   ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect off, the action runs on every tap with no timing check.
        if (!SingleClickAspect.isEnabled(singleClickAspect)){
            startPremiumChat(aspectOf, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            //判断是否是方法
            if (signature instanceof MethodSignature) {
                //获取方法反射对象
                MethodSignature methodSignature = (MethodSignature) signature;
                // A null result counts as not annotated, so such taps fall through to the timing
                // check.
                Method method = methodSignature.getMethod();
                //是否存在注解
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                //是否是合法的点
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    startPremiumChat(aspectOf, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 40000 ms; a tap at 40500 gives 500 and is dropped, a
            // tap at 41200 gives 1200 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime()
                    >= 1000L) {
                // Set only when a tap is accepted, so dropped taps leave the window unchanged.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                startPremiumChat(aspectOf, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = "
                );
            }
        } catch (Throwable e) {
            // startPremiumChat is also called inside the try, so an exception from it arrives here
            // and triggers a second call; that call has no handler, so a repeat failure propagates
            // out of onClick.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            startPremiumChat(aspectOf, view, proceedingJoinPoint);
        }
    }

    //点击之后的实际处理回调
    public static final void startPremiumChat(PremiumServiceClickListener aspectOf,
                                               View view, JoinPoint proceedingJoinPoint){
        // Sent before the premium check, so it is logged for premium and non-premium users alike.
        AnalyticsManager.getInstance().onEvent("evvelio_nav_premium_service_click");
        // Premium is decided at tap time through MeFragment, not when the listener is created.
        if (MeFragment.isPremium(aspectOf.fragment)) {
            // response must be non-null on this branch, since its uid, name and head are read
            // directly.
            LoginManager.getInstance()
                    .textChat(aspectOf.fragment.getContext(), aspectOf.response.uid, aspectOf.response.name,
                            aspectOf.response.head, 2);
        } else {
            // With no activity, as when the fragment is detached, the non-premium branch does
            // nothing.
            if (aspectOf.fragment.getActivity() != null) {
                DialogHelper.showNotPremiumDialog(aspectOf.fragment.getActivity(), R.drawable.premium_service_click_listener_1b4,
                        R.string.premium_service_click_listener_264, R.string.premium_service_click_listener_287);
            }
        }
    }
}
