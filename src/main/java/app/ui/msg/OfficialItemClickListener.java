/*
 * Opens a web page for a tapped official-message row, behind the same one-second click throttle as
 * the other item listeners. onItemClick builds a join point carrying the tap, and
 * onItemClickAround decides whether openOfficialWeb runs. openOfficialWeb reads the row from the
 * Official screen's adapter and starts Web with the row's title and URL, using that screen as the
 * context.
 */
package app.ui.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import in.evvelio.videochat.activity.Web;
import in.evvelio.videochat.activity.mvp.msg.Official;
import in.evvelio.videochat.model.Officialbean;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import common.util.log.Logger;

public class OfficialItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Prepared once when the class loads; every tap's join point is built from it.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;

    public final Official official;

    static {
        initStaticParts();
    }

    public OfficialItemClickListener(Official official) {
        this.official = official;
    }

    public static final void openOfficialWeb(OfficialItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // The event is logged before any check, so taps with a negative position or an empty URL
        // are still counted.
        AnalyticsManager.getInstance().onEvent("evvelio_official_list_click");
        if (position < 0) {
            return;
        }
        Officialbean data = Official.getAdapter(listener.official).getItem(position);
        // Rows without a URL open nothing; both null and an empty string count as empty here.
        if (TextUtils.isEmpty(data.url)) {
            return;
        }
        // The Official screen serves as both the intent's context and the activity that starts
        // Web.
        Intent intent = new Intent(listener.official, Web.class);
        intent.putExtra("title", data.title);
        intent.putExtra("url", data.url);
        listener.official.startActivity(intent);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("Official.java", OfficialItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.mvp.msg.Official$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "adapter:view:position", "", "void"), 56);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed so it can sit in the join point's argument array with the adapter
        // and view.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body, dropping clicks that come within 1000 ms of the last one
    // unless the clicked method is marked as excepted.
    public static final void onItemClickAround(OfficialItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When throttling is switched off, every tap goes straight to openOfficialWeb.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openOfficialWeb(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A LoginCheck annotation on the resolved method lets the tap skip the time check.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openOfficialWeb(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // A tap 400 ms after the last accepted one is dropped; a tap 1000 ms or more after it
            // runs and stores the current time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openOfficialWeb(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Caught errors are logged and the tap is still handled rather than dropped.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openOfficialWeb(listener, adapter, view, position, proceedingJoinPoint);
        }
    }
}
