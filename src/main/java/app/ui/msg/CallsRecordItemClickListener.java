/*
 * Hands a tapped call-record row's aid to LoginManager.toHomePageWithAid, behind the same
 * one-second click throttle as the other item listeners. onItemClick boxes the adapter, view and
 * position into a join point and passes them to onItemClickAround, which either runs
 * openCallFromRecord or drops the click. openCallFromRecord reads the row from the CallsRecord
 * screen's own adapter, not from the adapter passed in.
 */
package app.ui.msg;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.msg.CallsRecord;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import common.util.log.Logger;

public class CallsRecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set by the static block at class load; onItemClick needs it before the first tap.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;

    public final CallsRecord callsRecord;

    static {
        initStaticParts();
    }

    public CallsRecordItemClickListener(CallsRecord callsRecord) {
        this.callsRecord = callsRecord;
    }

    // Runs the click body, dropping clicks that come within 1000 ms of the last one
    // unless the clicked method is marked as excepted.
    public static final void onItemClickAround(CallsRecordItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling disabled, the row opens on every tap with no time check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openCallFromRecord(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A LoginCheck annotation on the resolved method skips the throttle; a null method
                // or a signature that is not a method signature falls through to the time check.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openCallFromRecord(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // After an accepted tap at T, a tap at T+600 ms is dropped and leaves T stored, so a
            // tap at T+1100 ms still runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openCallFromRecord(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // On any Throwable, the error is logged and the tap is still handled rather than lost.
            openCallFromRecord(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("CallsRecord.java", CallsRecordItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.mvp.msg.CallsRecord$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "adapter:view:position", "", "void"), 74);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed so it can sit in the join point's argument array beside the
        // adapter and view.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void openCallFromRecord(CallsRecordItemClickListener listener, BaseQuickAdapter adapter,
            View view, int position, JoinPoint joinPoint) {
        // Positions at or past the end of the data are ignored: with 3 records, position 3 does
        // nothing and logs no analytics event.
        if (position < CallsRecord.getAdapter(listener.callsRecord).getData().size()) {
            AnalyticsManager.getInstance().onEvent("evvelio_call_records_item_click");
            // Only the row's aid is passed on, together with the CallsRecord screen.
            LoginManager.getInstance().toHomePageWithAid(listener.callsRecord,
                    CallsRecord.getAdapter(listener.callsRecord)
                            .getData().get(position).aid);
        }
    }
}
