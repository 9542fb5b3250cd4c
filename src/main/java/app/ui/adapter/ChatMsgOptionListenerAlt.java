/*
 * A click listener for a chat message row that throttles clicks and, for each accepted one, passes
 * the captured adapter, holder and message to VideoChatMsgAdapter.triggerTranslate. onClick wraps
 * the click in a join point made from the class-load static part, and aroundOnClick applies the
 * rules before calling onClickBody. The throttle clock is static in SingleClickAspect, so it is
 * shared with the other throttled listeners here; a click on any of them counts against this one.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.widgets.adapter.impl.VideoChatMsgAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;

import common.util.log.Logger;

import app.aop.SingleClickAspect;

public class ChatMsgOptionListenerAlt implements View.OnClickListener {

    /**
     * Assigned in the static block at class load, before any instance can receive a click.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final VideoChatMsgAdapter adapter;
    public final BaseViewHolder helper;
    public final RoomMsgItem item;

    static {
        initStaticPart();
    }

    public ChatMsgOptionListenerAlt(VideoChatMsgAdapter adapter, BaseViewHolder helper, RoomMsgItem item) {
        this.adapter = adapter;
        this.helper = helper;
        this.item = item;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("VideoChatMsgAdapter.java", ChatMsgOptionListenerAlt.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.widgets.adapter.impl.VideoChatMsgAdapter$3", "android.view.View", "v", "", "void"), 145);
    }

    // Lets a click through at most once per second unless the clicked method is exempt.
    public static final void aroundOnClick(ChatMsgOptionListenerAlt listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect means no filtering: the body runs on every click.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // LoginCheck on the method exempts it from the throttle. A null method is treated
                // as not exempt.
                boolean z = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, with the last click at 5,000 ms, a click at 5,999 ms is dropped without
            // moving the clock. A click at 6,000 ms passes and resets it to 6,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // Whatever is thrown inside the try block is printed and logged, and the body runs
            // anyway, so an error in the check never swallows the click.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    public static final void onClickBody(ChatMsgOptionListenerAlt listener, View view, JoinPoint joinPoint) {
        // The body ignores the view and join point and uses only the fields captured at
        // construction.
        VideoChatMsgAdapter.triggerTranslate(listener.adapter, listener.helper, listener.item);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundOnClick(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
