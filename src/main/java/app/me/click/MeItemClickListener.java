/*
 * Throttles item taps in MeFragment's list, then acts on the tapped row. onItemClick boxes the
 * position into an AspectJ join point and passes it to onItemClickAround, which applies the same
 * one-second gate as the other click listeners here. handleItemClick only acts on UserConfig rows.
 * If the row is unread and the fragment's pending flag is clear, it marks it read once through the
 * presenter and sets the flag. It then navigates by the row's type.
 */
package app.me.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.me.MeFragment;
import in.evvelio.videochat.model.UserConfigResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import common.util.log.Logger;

public class MeItemClickListener implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Static description of the intercepted onItemClick, built once in initJoinPoints and shared
     * by every join point this class creates.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;

    public final MeFragment fragment;

    static {
        // Runs on class load so onItemClickStaticPart exists before any onItemClick.
        initJoinPoints();
    }

    public MeItemClickListener(MeFragment fragment){
        this.fragment = fragment;
    }

    // Lets one click through per second unless the handler is annotated as excepted.
    public static final void onItemClickAround(MeItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Aspect disabled means no throttling: the row is handled immediately.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleItemClick(listener, adapter, view, position, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // Handlers annotated with LoginCheck bypass the one-second gate.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleItemClick(listener, adapter, view, position, proceedingPoint);
                    return;
                }
            }
            // Example: previous pass at 5,000 ms, tap at 5,400 gives 400 < 1000 and is dropped; a
            // tap at 6,200 gives 1,200, passes, and resets the stamp.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleItemClick(listener, adapter, view, position, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // After logging the Throwable the row is still handled, so a failed check does not
            // drop the tap.
            Logger.d("AOP", e.getMessage());
            handleItemClick(listener, adapter, view, position, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", MeItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.mvp.me.MeFragment$17",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 379);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Conversions.intObject boxes the int position so it fits the join point's Object argument
        // array.
        JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, point, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    public static final void handleItemClick(MeItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint point) {
        // position must be a valid index into the adapter's current data list.
        Object object = adapter.getData().get(position);
        // Rows of any other type are ignored.
        if (object instanceof UserConfigResponse.UserConfig) {
            UserConfigResponse.UserConfig config = (UserConfigResponse.UserConfig) object;
            // The mark-read call is made only for rows with unread == 1, only while the fragment's
            // pending flag is false, and only when a presenter exists.
            if (!MeFragment.isBindPhonePending(listener.fragment) && config.unread == 1
                    && MeFragment.getPresenter(listener.fragment) != null) {
                MeFragment.getPresenter(listener.fragment).markUnreadRead();
                // Setting the flag blocks further mark-read calls from later taps until something
                // clears it.
                MeFragment.setBindPhonePending(listener.fragment, true);
            }
            // Navigation happens on every UserConfig tap, whether or not the mark-read branch ran.
            MeFragment.navigateNav(listener.fragment, config.type);
        }
    }
}
