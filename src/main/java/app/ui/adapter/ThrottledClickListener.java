/*
 * Forwards clicks to the BannerPagerAdapter's item listener with the stored position, passing them
 * through a throttle. onClick builds an AspectJ join point and hands it to aroundClick. When the
 * aspect is disabled, or when the signature's method carries LoginCheck, the click passes straight
 * through. Otherwise the click passes only if at least 1000 ms have elapsed since the last click
 * time, which is read and written through static SingleClickAspect calls, so every listener using
 * it shares one window.
 */
package app.ui.adapter;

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

class ThrottledClickListener implements View.OnClickListener {
    private final int position;
    private final BannerPagerAdapter adapter;

    ThrottledClickListener(BannerPagerAdapter parent, int pos) {
        adapter = parent;
        position = pos;
    }
    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPointPart, this, this,v);
        aroundClick(this,v,point, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * Set once in the static initializer, and each onClick builds its join point from it.
     */
    private static JoinPoint.StaticPart joinPointPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeBannerAdapter.java", ThrottledClickListener.class);
        joinPointPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "in.evvelio.videochat.widgets.adapter.impl.HomeBannerAdapter$1",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                88);
    }

    private static final void aroundClick(ThrottledClickListener thiz, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPointB) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            invokeClick(thiz, v, joinPointB);
            return;
        }

        final String TAG = "AOP";
        try {
            //获取方法签名
            Signature signature = joinPointB.getSignature();
            // If the signature yields no method, except stays false and the click goes through the
            // throttle.
            if (signature instanceof MethodSignature) {
                //获取方法
                Method method = ((MethodSignature) signature).getMethod();
                //判断此方法是否是允许重复点击的
                boolean except = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d(TAG, "the click method is except=" + except);
                if (except) {
                    Logger.d(TAG, "the click method is except, so proceed it");
                    invokeClick(thiz, v, joinPointB);
                    return;
                }
            }

            //如果两次操作间隔大于设定值, 认为是有效操作
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                //执行原方法
                invokeClick(thiz, v, joinPointB);
            } else {
                //直接吞掉点击事件
                Logger.d(TAG, "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable in the try, including one thrown by the listener inside invokeClick,
            // is logged, and invokeClick is then called from here.
            e.printStackTrace();
            Logger.d(TAG, e.getMessage());
            //执行原方法
            invokeClick(thiz,v, joinPointB);
        }
    }

    private static final void invokeClick(ThrottledClickListener thiz, View v, JoinPoint joinPoint) {
        // With no listener set on the adapter, the click does nothing.
        if (BannerPagerAdapter.getListener(thiz.adapter) != null) {
            BannerPagerAdapter.getListener(thiz.adapter).onItemClick(v, thiz.position);
        }
    }
}
