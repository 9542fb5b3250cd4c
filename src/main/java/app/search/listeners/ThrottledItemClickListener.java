/*
 * Item-click listener for the search result list that opens the tapped user's home page, sending
 * each tap through the same one-second throttle as the other search listeners. onItemClick boxes
 * the position into a join point argument array built from the static part prepared at class load,
 * and aroundItemClick decides whether openUserChat runs. The throttle reads and writes the
 * last-click time held in SingleClickAspect, shared with the clear and submit listeners, so a tap
 * within a second of either is dropped.
 */
package app.search.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.settings.search.Search;
import in.evvelio.videochat.model.UserListResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class ThrottledItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set once by the static block; onItemClick needs it non-null to build each join point.
     */
    public static JoinPoint.StaticPart itemClickStaticPart;

    public final Search search;

    static {
        initJoinPoints();
    }

    public ThrottledItemClickListener(Search search) {
        this.search = search;
    }

    // Drops a click that comes within a second of the previous one, unless the method is exempt
    public static final void aroundItemClick(ThrottledItemClickListener host, BaseQuickAdapter adapter,
                                           View view, int position,
                                           JoinPoint joinPoint, SingleClickAspect aspect,
                                           ProceedingJoinPoint pjp) {

        // A disabled aspect opens the item with no time check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openUserChat(host, adapter, view, position, pjp);
            return;
        }

        try {
            Signature signature = pjp.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature mSignature = (MethodSignature) signature;
                Method method = mSignature.getMethod();
                // LoginCheck on the target method exempts it from throttling.
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openUserChat(host, adapter, view, position, pjp);
                    return;
                }

            }

            // Example: a tap 300 ms after the previous search click is dropped and the stored time
            // is left unchanged, so a tap 700 ms after that (1000 ms in total) still passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openUserChat(host, adapter, view, position, pjp);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openUserChat(host, adapter, view, position, pjp);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("Search.java", ThrottledItemClickListener.class);
        itemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "in.evvelio.videochat.activity.mvp.me.settings.search.Search$5",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 143);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void openUserChat(ThrottledItemClickListener host, BaseQuickAdapter adapter,
                                        View view, int position,
                                        JoinPoint joinPoint) {
        // A negative position returns before the adapter is read, so nothing opens and no
        // analytics event is logged.
        if (position < 0) return;
        UserListResponse.SingleChatBean bean = Search.getAdapter(host.search).getItem(position);

        String aId = bean.aid;

        // The Search screen is passed along with the row's aid to choose which home page opens.
        LoginManager.getInstance().toHomePageWithAid(host.search, aId);

        // The analytics event is logged only after the navigation call returns.
        AnalyticsManager.getInstance().onEvent("evvelio_user_list_item_click");
    }
}
