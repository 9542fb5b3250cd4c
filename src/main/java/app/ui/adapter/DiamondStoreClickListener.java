/*
 * A click listener for a diamond store item that forwards throttled clicks to the adapter's
 * item-click listener, with the row's view and position. onClick wraps the click in a join point,
 * aroundOnClick applies the single-click rules, and onClickBody does the forwarding. The throttle
 * clock is static in SingleClickAspect and shared with the other listeners here that consult it,
 * so a click on any of them can block one here within the same second.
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

import common.util.log.Logger;

import app.aop.SingleClickAspect;

public class DiamondStoreClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final DiamondStoreAdapter adapter;
    public final DiamondStoreAdapter.DiamondStoreViewHolder holder;
    /**
     * Captured when the listener is created. The click reports this value, not the holder's
     * current adapter position.
     */
    public final int position;

    static {
        initStaticPart();
    }

    public DiamondStoreClickListener(DiamondStoreAdapter adapter, DiamondStoreAdapter.DiamondStoreViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("DiamondGPStoreAdapter.java", DiamondStoreClickListener.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.adapter.impl.DiamondGPStoreAdapter$1", "android.view.View", "view", "", "void"), 123);
    }

    // Lets a click through at most once per second unless the clicked method is exempt.
    public static final void aroundOnClick(DiamondStoreClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, the click reaches the body unfiltered.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A LoginCheck annotation exempts the method from the throttle. A null method is
                // not exempt.
                boolean z = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, if the previous accepted click was at 20,000 ms, a click at 20,400 ms
            // is dropped and the time is kept. A click at 21,000 ms is accepted and stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // Any Throwable from the try block is logged and the body still runs, so a failure
            // never drops the click.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    public static final void onClickBody(DiamondStoreClickListener listener, View view, JoinPoint joinPoint) {
        // With no listener set on the adapter, the click does nothing. The listener is fetched
        // again for the call itself.
        if (DiamondStoreAdapter.getListener(listener.adapter) != null) {
            DiamondStoreAdapter.getListener(listener.adapter).onItemClick(listener.holder.itemView, listener.position);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundOnClick(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
