/*
 * Throttles taps on MeFragment's report entry, then opens the Report screen. onClick packs the tap
 * into an AspectJ join point and calls onClickAround, which lets it through, drops it, or runs it
 * after an error. The one-second window uses the static last-click time on SingleClickAspect, not
 * a per-listener value.
 */
package app.me.click;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.MeFragment;
import in.evvelio.videochat.activity.mvp.me.report.Report;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import common.util.log.Logger;

public class ReportClickListener implements View.OnClickListener{

    /**
     * Static description of the intercepted onClick, built once by initJoinPoints and reused for
     * each join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final MeFragment fragment;

    static {
        // Class-load initialisation guarantees onClickStaticPart is set before onClick uses it.
        initJoinPoints();
    }

    public ReportClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets one click through per second unless the handler is annotated as excepted.
    public static final void onClickAround(ReportClickListener listener, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // When the aspect is disabled, every tap opens the report without timing checks.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openReport(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A handler annotated with LoginCheck is let through without the time check.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openReport(listener, view, proceedingPoint);
                    return;
                }
            }
            // Example: last pass at 20,000 ms; a tap at 20,900 gives 900 < 1000 and is dropped,
            // while one at 21,000 gives 1000, passes, and restamps.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openReport(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // The Throwable is logged and the report is still opened, so an error in the checks
            // does not lose the tap.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openReport(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", ReportClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.MeFragment$2",
                "android.view.View", "v", "", "void"), 164);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void openReport(ReportClickListener listener, View view, JoinPoint point) {
        // Unlike the auto-reply listener, no analytics event is recorded before opening the Report
        // screen.
        Report.startActivity(listener.fragment.getContext());
    }


}
