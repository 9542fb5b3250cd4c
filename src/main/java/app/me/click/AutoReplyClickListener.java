/*
 * Throttles taps on the auto-reply entry of MeFragment, then opens auto-reply. onClick wraps each
 * tap in an AspectJ join point and hands it to onClickAround, which either runs openAutoReply at
 * once or drops the tap. The last-click time is read and written through static SingleClickAspect
 * calls rather than kept per listener, so the one-second window is shared with any other code
 * using those calls.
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
import app.analytics.AnalyticsManager;
import common.util.log.Logger;

public class AutoReplyClickListener implements View.OnClickListener{

    /**
     * Static description of the intercepted onClick, set once by initJoinPoints and reused for
     * every join point built in onClick.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    static {
        // Runs at class load, so onClickStaticPart is set before the first onClick builds a join
        // point from it.
        initJoinPoints();
    }

    public AutoReplyClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets one click through per second unless the handler is annotated as excepted.
    public static final void onClickAround(AutoReplyClickListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // With the aspect disabled, every tap goes straight through with no throttling or logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openAutoReply(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A handler method carrying LoginCheck skips the time check below.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openAutoReply(listener, view, proceedingPoint);
                    return;
                }
            }
            // Example: last pass at 10,000 ms and a tap at 10,600 gives 600 < 1000, so the tap is
            // dropped; a tap at 11,000 gives exactly 1000, passes, and moves the stamp to about
            // 11,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openAutoReply(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A Throwable thrown inside the try is logged, then the action is run here so the tap
            // is not lost.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openAutoReply(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", AutoReplyClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.MeFragment$14",
                "android.view.View", "v", "", "void"), 347);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void openAutoReply(AutoReplyClickListener listener, View view, JoinPoint point) {
        // The analytics event is recorded before LoginManager is asked to open auto-reply with the
        // fragment's context.
        AnalyticsManager.getInstance().onEvent("evvelio_me_goto_auto_reply");
        LoginManager.getInstance().toAutoReply(listener.fragment.getContext());
    }
}
