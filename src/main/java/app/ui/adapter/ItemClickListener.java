/*
 * Handles clicks on a TabNavigatorAdapter tab, passing them through a one-second click throttle
 * before notifying the adapter's OnTabClickListener with the tab index. A static AspectJ
 * join-point description is built once when the class loads. Each click wraps itself in a join
 * point made from it, and throttleClick reads that join point's method signature to decide whether
 * the click is exempt. The last click time lives in SingleClickAspect, so the throttle window is
 * shared with every other user of that class.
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

public class ItemClickListener implements android.view.View.OnClickListener {

    public final int index;
    public final TabNavigatorAdapter adapter;
    public static JoinPoint.StaticPart clickJoinPoint;

    public ItemClickListener(TabNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    static {
        initClickJoinPoint();
    }

    public static void initClickJoinPoint() {
        Factory factory = new Factory("AreaCommonNavigatorAdapter.java", ItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.adapter.impl.AreaCommonNavigatorAdapter$2", "android.view.View", "view", "", "void"), 90);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener and the clicked view, and it is passed as both the
        // plain and the proceeding join point.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this,v, joinPoint, SingleClickAspect.getAspectInstance(),(ProceedingJoinPoint) joinPoint);
    }


    // Drops clicks arriving within a second of the last one, unless the aspect is off or the handler is exempt.
    public static final void throttleClick(ItemClickListener _this, View view, JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dispatchClick(_this,view,proceedingJoinPoint);
        } else {
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) signature;
                    Method method = methodSignature.getMethod();
                    boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                    Logger.d("AOP", "the click method is except="+isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        dispatchClick(_this,view,proceedingJoinPoint);
                        return;
                    }
                }

                // Example: after a click at 5000 ms, a click at 5600 ms is dropped, while one at
                // 6000 ms passes and moves the stored time to 6000.
                if (System.currentTimeMillis()- SingleClickAspect.getLastClickTime()>=1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    dispatchClick(_this,view,proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // Any failure while inspecting the signature still delivers the click instead of
                // losing it.
                dispatchClick(_this,view,proceedingJoinPoint);;
            }
        }
    }

    public static final void dispatchClick(ItemClickListener _this, View view, final JoinPoint joinPoint) {



        // With no listener set, the click is consumed silently.
        if (TabNavigatorAdapter.getListener(_this.adapter) != null) {
            TabNavigatorAdapter.getListener(_this.adapter).onTabClick(view, _this.index);
        }
    }


}
