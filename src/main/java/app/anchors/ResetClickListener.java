/*
 * Restarts the user list after a click, once the shared one-second throttle lets it through. The
 * list is made visible, the loading view hidden, and a new lazy load started. onClick wraps each
 * click in a join point from the static part made at class load, and aroundOnClick decides whether
 * handleOnClick runs, using SingleClickAspect's static last-click time shared with other throttled
 * listeners.
 */
package app.anchors;

import android.view.View;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.util.ViewUtils;

import common.util.log.Logger;

public class ResetClickListener implements View.OnClickListener {
    /**
     * Filled in once by initJoinPoint from the static block and reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final UserListFragment fragment;

    static {
        initJoinPoint();
    }

    public ResetClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The view and join point are not read; the fragment does all the work.
     */
    public static final void handleOnClick(ResetClickListener resetClickListener, View view, JoinPoint joinPoint) {
        ViewUtils.setVisibility(UserListFragment.getRecyclerView(resetClickListener.fragment), View.VISIBLE);
        resetClickListener.fragment.hideLoading();
        // Runs after the list is shown and loading is hidden, so the reload starts from a visible
        // list.
        resetClickListener.fragment.lazyLoad();
    }

    // Lets a click through at most once per second unless the method carries the exempting annotation.
    public static final void aroundOnClick(ResetClickListener resetClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If throttling is off, the reset runs at once with no annotation or time check.
        boolean isActivityExist = SingleClickAspect.isEnabled(singleClickAspect);
        if (!isActivityExist) {
            handleOnClick(resetClickListener, view, proceedingJoinPoint);
            return;
        }
        try {
            boolean isExcept = false;
            Signature signature = proceedingJoinPoint.getSignature();
            // The annotation check needs a method signature. Other signatures go directly to the
            // time check.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                if ((method != null && method.isAnnotationPresent(LoginCheck.class))) {
                    isExcept = true;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleOnClick(resetClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last accepted click was at 2000 ms. A click at 2500 gives 500 and is
            // ignored. A click at 3200 gives 1200, so the reset runs and 3200 is stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleOnClick(resetClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleOnClick(resetClickListener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, view);
        aroundOnClick(this, view, makeJP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) makeJP);
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("UserListFragment.java", ResetClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment$1", "android.view.View", "v", "", "void"), 134);
    }
}
