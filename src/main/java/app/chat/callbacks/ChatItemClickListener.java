/*
 * Click listener for a chat list item that runs the adapter's translate action for its message,
 * gated by the single-click aspect. onClick builds an AspectJ join point from the static part set
 * up at class load and hands it to onClickAround, which decides whether onClickBody runs. The last
 * click time is read and written through static SingleClickAspect accessors that take no listener,
 * so the one-second window is not per listener.
 */
package app.chat.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatListAdapter;
import in.evvelio.videochat.model.ChatHistoryResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class ChatItemClickListener implements View.OnClickListener {
    /**
     * Static join-point part describing onClick; it is set once when the class loads and reused
     * for each click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final ChatListAdapter adapter;
    public final BaseViewHolder helper;
    public final ChatHistoryResponse.HistoryList data;

    static {
        // clickJoinPoint must be ready before any onClick reads it, and the static initializer
        // guarantees that.
        initJoinPoints();
    }

    public ChatItemClickListener(ChatListAdapter adapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList data) {
        this.adapter = adapter;
        this.helper = helper;
        this.data = data;
    }

    // Woven click advice: skips repeated clicks within one second unless the method carries @LoginCheck
    public static final void onClickAround(ChatItemClickListener listener, View view, JoinPoint point,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // When the aspect is disabled, the body runs on every click with no throttling.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            // If the signature is not a MethodSignature, the exemption check is skipped and the
            // click goes on to the time check below.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A null method counts as not exempt.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, view, proceedingPoint);
                    return;
                }
            }
            // For example, with the last click at 5,000 ms, a click at 5,600 is dropped because
            // 600 < 1000, while a click at 6,000 runs and stores 6,000 as the new last click.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any Throwable from the try block is printed and logged and then the body is run, so
            // an error in the gate does not drop the click.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("ChatListAdapter.java", ChatItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.msg.chat.ChatListAdapter$3",
                "android.view.View", "v", "", "void"), 180);
    }

    @Override
    public void onClick(View v) {
        // The listener is passed as both this and target, with v as the only argument, and the
        // result is cast to ProceedingJoinPoint for onClickAround.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(ChatItemClickListener listener, View v, JoinPoint point) {
        // Only the stored adapter, holder and data are used; the view and the join point are
        // ignored.
        ChatListAdapter.accessTranslateMessage(listener.adapter, listener.helper, listener.data);
    }
}
