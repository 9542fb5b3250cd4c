/*
 * Throttles clicks on children of the user list adapter's items and, for the R.id.llLcid child
 * only, passes the view and position to the fragment's onItemClick. onItemChildClick wraps the
 * adapter, the view and the boxed position into a join point built from the static part made at
 * class load, and aroundItemChildClick decides whether handleItemChildClick runs. The one-second
 * window is measured against SingleClickAspect's static last-click time, so it is shared with
 * other listeners using that aspect.
 */
package app.anchors;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set once by initJoinPoint in the static block and used as the template for every click's
     * join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final UserListFragment fragment;

    static {
        initJoinPoint();
    }

    public ItemChildClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clicks on any other child id are ignored. The adapter and join point are accepted for the
     * advice call shape and are not read.
     */
    public static final void handleItemChildClick(ItemChildClickListener itemChildClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        if (view.getId() == R.id.llLcid) {
            itemChildClickListener.fragment.onItemClick(view, position);
        }
    }

    // Lets a click through at most once per second unless the method carries the exempting annotation.
    public static final void aroundItemChildClick(ItemChildClickListener itemChildClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling switched off, every child click goes straight to the handler.
        boolean isActivityExist = SingleClickAspect.isEnabled(singleClickAspect);
        if (!isActivityExist) {
            handleItemChildClick(itemChildClickListener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        try {
            boolean isExcept = false;
            Signature signature = proceedingJoinPoint.getSignature();
            // The exemption can be read only from a method signature. Any other signature skips to
            // the time check.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if ((method != null && method.isAnnotationPresent(LoginCheck.class))) {
                    isExcept = true;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleItemChildClick(itemChildClickListener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 10000 ms. A tap at 10999 gives 999 and is
            // dropped. A tap at 11000 gives 1000, so it runs and becomes the new last click.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleItemChildClick(itemChildClickListener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleItemChildClick(itemChildClickListener, adapter, view, position, proceedingJoinPoint);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The int position is boxed so it fits the Object[] argument list the join point carries.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, new Object[]{baseQuickAdapter, view, Conversions.intObject(position)});
        aroundItemChildClick(this, baseQuickAdapter, view, position, makeJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Invoked only from the static initializer, before any instance can receive a click.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("UserListFragment.java", ItemChildClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment$3", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 151);
    }
}
