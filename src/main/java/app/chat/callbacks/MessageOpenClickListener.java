/*
 * Click listener for a chat list message that opens the message in SimplePlayer, behind the same
 * one-second single-click gate that SingleClickAspect applies elsewhere. onClick wraps the call in
 * a join point built from the static part made at class load, and onClickAround decides whether
 * onClickBody runs. The body always runs when the aspect is off or the method has @LoginCheck;
 * otherwise it runs only when at least 1000 ms have passed since the last recorded click.
 */
package app.chat.callbacks;

import android.view.View;

import in.evvelio.videochat.activity.SimplePlayer;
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

public class MessageOpenClickListener implements View.OnClickListener {
    /**
     * Static part for onClick, created once in the static block; every onClick reads it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final ChatListAdapter adapter;
    public final ChatHistoryResponse.HistoryList data;

    static {
        // This runs at class load, so clickJoinPoint is ready before any instance can receive a
        // click.
        initJoinPoints();
    }

    public MessageOpenClickListener(ChatListAdapter adapter, ChatHistoryResponse.HistoryList data) {
        this.adapter = adapter;
        this.data = data;
    }

    // Woven click advice: skips repeated clicks within one second unless the method carries @LoginCheck
    public static final void onClickAround(MessageOpenClickListener listener, View view, JoinPoint point,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // With the aspect disabled, the body runs without throttling or logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            return;
        }
        try {
            Signature signature = proceedingPoint.getSignature();
            // A signature that is not a method signature skips the @LoginCheck test and falls
            // through to the time check.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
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
            // The test uses >=, so a gap of exactly 1000 ms is allowed; for example, with the last
            // click at 2,000, a click at 3,000 proceeds and records 3,000, while one at 2,999 is
            // dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A Throwable anywhere in the try block is printed and logged, and the body is then
            // run.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("ChatListAdapter.java", MessageOpenClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.msg.chat.ChatListAdapter$5",
                "android.view.View", "v", "", "void"), 371);
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is built for each click, with this as both this and target and v as
        // the only argument.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(MessageOpenClickListener listener, View v, JoinPoint point) {
        // Only a message with msgstatus 0 opens the player, and any other status makes the click
        // do nothing. The context comes from the adapter, and the third argument is null.
        if (listener.data.msgstatus == 0) {
            SimplePlayer.launch(ChatListAdapter.getAdapterContext(listener.adapter), listener.data.msg, null);
        }
    }
}
