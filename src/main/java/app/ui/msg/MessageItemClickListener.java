/*
 * Starts the Chat screen for a tapped message row, behind the one-second click throttle shared by
 * the item listeners. onItemClick packs the tap into a join point, and onItemClickAround decides
 * whether openChat runs. openChat marks the fragment as waiting on that row's aid, then starts
 * Chat with the row's aid, gender, name and head.
 */
package app.ui.msg;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import in.evvelio.videochat.activity.mvp.msg.MessageFragment;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.MessageListBean;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import common.util.log.Logger;

public class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Prepared in the static block at class load and reused for every tap's join point.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;

    public final MessageFragment fragment;

    static {
        initStaticParts();
    }

    public MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    // Runs the click body, dropping clicks that come within 1000 ms of the last one
    // unless the clicked method is marked as excepted.
    public static final void onItemClickAround(MessageItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When SingleClickAspect reports throttling as off, every tap opens the chat.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openChat(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // Only a LoginCheck annotation on the resolved method bypasses the time check.
                if (method != null && method.isAnnotationPresent(LoginCheck.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    openChat(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted tap at 10000 ms, a tap at 10999 is dropped, and one
            // at 11000 opens the chat and becomes the new last tap.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                openChat(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Errors are only logged; the tap is still handled, so a failed check doesn't stop the
            // chat from opening.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            openChat(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MessageFragment.java", MessageItemClickListener.class);
        onItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.mvp.msg.MessageFragment$2",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "adapter:view:position", "", "void"), 179);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void openChat(MessageItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // A negative position returns before the analytics event, so it isn't counted.
        if (position < 0) {
            return;
        }
        AnalyticsManager.getInstance().onEvent("evvelio_msg_list_click");
        // The row comes from the adapter passed in, unlike in the call-record listener; a null
        // item stops here, after the event has already been logged.
        MessageListBean data = (MessageListBean) adapter.getItem(position);
        if (data == null) {
            return;
        }
        // The pending flag and keyword are set before the activity starts, so the fragment already
        // holds the opened conversation's aid when Chat launches.
        MessageFragment.setKeywordPending(listener.fragment, true);
        MessageFragment.setPendingKeyword(listener.fragment, data.aid);
        Intent intent = new Intent(listener.fragment.getContext(), Chat.class);
        // All four extras are read from the same list item.
        intent.putExtra("aid", data.aid);
        intent.putExtra("gender", data.gender);
        intent.putExtra("name", data.name);
        intent.putExtra("head", data.head);
        listener.fragment.startActivity(intent);
    }
}
