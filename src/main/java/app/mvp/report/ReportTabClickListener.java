/*
 * Moves the Report screen's view pager to the tapped tab, after the click passes
 * SingleClickAspect's throttling. A static join-point description is built once when the class
 * loads. Each onClick wraps itself and the view in a join point built from that description and
 * hands it to aroundTabClick. aroundTabClick skips all checks when the aspect is disabled and
 * passes a LoginCheck-annotated method straight through; otherwise it compares the time with the
 * last-click time held by SingleClickAspect, which PayItemClickListener also reads and writes,
 * before it calls selectTab.
 */
package app.mvp.report;

import android.view.View;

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

public class ReportTabClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and set only from the static block, so it is ready before any
     * onClick runs.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final ReportTabAdapter tabAdapter;
    public final int position;

    static {
        initJoinPoints();
    }

    public ReportTabClickListener(ReportTabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener serves as both this and target, and the view becomes the join point's
        // single argument. The cast holds because Factory.makeJP returns an object that implements
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, ReportTabClickListener.this, ReportTabClickListener.this,view);
        aroundTabClick(this,view,joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("Report.java", ReportTabClickListener.class);
        // Describes a public onClick(View) method returning void on the named declaring type; the
        // LoginCheck test in aroundTabClick resolves its Method from this signature.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.me.report.Report$2$1", "android.view.View", "view", "", "void"), 119);
    }

    // Drops clicks that come within a second of the last one, unless the method is marked with LoginCheck.
    public static final void aroundTabClick(ReportTabClickListener tabClick, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint ) {
        // When the aspect is disabled no time is recorded, so these clicks never delay later
        // throttled ones.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            selectTab(tabClick,view,proceedingJoinPoint);
        } else
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // A method that cannot be resolved counts as not excepted and goes on to the
                    // timing test.
                    boolean excepted = method != null && method.isAnnotationPresent(LoginCheck.class);
                    Logger.d("AOP", "the click method is except=" + excepted);
                    if (excepted) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        selectTab(tabClick,view,proceedingJoinPoint);
                        return;
                    }
                }
                // Example: with the last click at 10,000 ms, a tap at 10,600 ms gives a gap of
                // 600, below 1000, so it is dropped. A tap at 11,000 ms gives exactly 1000, so it
                // passes, and 11,000 becomes the new last-click time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    selectTab(tabClick,view,proceedingJoinPoint);
                    return;
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                selectTab(tabClick,view,proceedingJoinPoint);
            }
    }

    public static final void selectTab(ReportTabClickListener tabClick, View view, JoinPoint joinPoint) {
        // Only the stored position is used, which is the index the adapter passed when it created
        // this listener.
        Report.getViewPager(tabClick.tabAdapter.report).setCurrentItem(tabClick.position);
    }
}
