/*
 * A click listener for a recommendation grid cell that, after the single-click throttle, tells the
 * adapter to select the cell's position. onClick builds a join point from the static part created
 * at class load. It passes that join point and the aspect singleton to aroundOnClick, which either
 * runs onClickBody or drops the click. The last-click time is static in SingleClickAspect, so it
 * is shared with the other throttled listeners here.
 */
package app.ui.adapter;

import android.view.View;

import in.evvelio.videochat.widgets.adapter.impl.GridRecommendAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;

import common.util.log.Logger;

import app.aop.SingleClickAspect;

public class GridItemClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart onClickStaticPart;

    public final GridRecommendAdapter adapter;
    /**
     * Fixed at construction, so every accepted click selects this same index.
     */
    public final int currentPosition;

    static {
        initStaticPart();
    }

    public GridItemClickListener(GridRecommendAdapter adapter, int currentPosition) {
        this.adapter = adapter;
        this.currentPosition = currentPosition;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("GridRecommendAdapter.java", GridItemClickListener.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.adapter.impl.GridRecommendAdapter$1", "android.view.View", "v", "", "void"), 93);
    }

    // Lets a click through at most once per second unless the clicked method is exempt.
    public static final void aroundOnClick(GridItemClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the selection happens on every click.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods annotated with LoginCheck bypass the throttle. A null method counts as
                // not exempt.
                boolean z = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, if the last click was at 3,000 ms, a click at 3,500 ms is ignored and
            // the time stays the same. A click at 4,000 ms passes and records 4,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // A Throwable anywhere in the try block is logged, and then the body runs, so the
            // selection still happens.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    public static final void onClickBody(GridItemClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.setSelectedPosition(listener.currentPosition);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundOnClick(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
