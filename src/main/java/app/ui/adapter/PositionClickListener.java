/*
 * Forwards a click on a list row to the adapter's item listener, passing the row position. Each
 * click first goes through the throttling advice, which is called by hand. onClick builds a join
 * point from the static part that the static block prepares, then calls aroundClick, and
 * aroundClick decides whether performClick runs. The last click time lives in SingleClickAspect's
 * static accessors, so every click routed this way shares the same one-second window.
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

public class PositionClickListener implements View.OnClickListener {
    /**
     * The row index is fixed when the listener is created, so a listener reports that position
     * even if rows later move.
     */
    public final int position;
    public final CountryListAdapter adapter;

    public static JoinPoint.StaticPart onClickStaticPart;

    static {
        // This runs once at class load, so onClickStaticPart is set before any onClick passes it
        // to makeJP.
        initStaticParts();
    }

    public PositionClickListener(CountryListAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    // Registers the join point of onClick for the click throttling aspect.
    public static void initStaticParts() {
        Factory factory = new Factory("ContactAdapter.java", PositionClickListener.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.adapter.impl.ContactAdapter$1", "android.view.View", "v", "", "void"), 63);
    }

    public static final void performClick(PositionClickListener positionClickListener, View v, JoinPoint joinPoint) {
        // Does nothing when the adapter has no listener; otherwise it hands over the clicked view
        // and the stored position.
        if (CountryListAdapter.getListener(positionClickListener.adapter) != null) {
            CountryListAdapter.getListener(positionClickListener.adapter).onItemClick(v, positionClickListener.position);
        }
    }

    // Around advice: ignores repeated clicks within one second unless the method is annotated with LoginCheck.
    public static final void aroundClick(PositionClickListener positionClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint1) {
        // When the aspect is disabled, the click goes straight through and the last click time is
        // left unchanged.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(positionClickListener, v, joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            if (signature instanceof MethodSignature) {
                Method currentMethod = ((MethodSignature) signature).getMethod();
                // A null method, or a signature that is not a MethodSignature, falls through to
                // the time check below.
                boolean exceptionClick = currentMethod != null && currentMethod.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + exceptionClick);
                if (exceptionClick) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    performClick(positionClickListener, v, joinPoint1);
                    return;
                }
            }
            // Example: with the last click at 5000 ms, a click at 5600 ms gives a gap of 600 and
            // is dropped. A click at 6000 ms gives a gap of 1000, so it runs and 6000 becomes the
            // new last time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                performClick(positionClickListener, v, joinPoint1);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            performClick(positionClickListener, v, joinPoint1);
        }
    }

    @Override
    public void onClick(View v) {
        // A new join point is built for each click, with this listener as both this and target and
        // the clicked view as its single argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, (Object) this, (Object) v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
