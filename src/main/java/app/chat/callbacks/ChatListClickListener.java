/*
 * Click listener for one chat list row that toggles playback for that row's history item through
 * ChatListAdapter.accessTogglePlay. It uses the same flow as the chat item child click: a static
 * join point built once, a LoginCheck exemption, a 1000 ms throttle on SingleClickAspect's shared
 * static last-click time, and a fallback that still handles the click if the check throws. Because
 * the last-click time is shared, a click here within 1 second of an accepted chat item click is
 * dropped as well.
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

public class ChatListClickListener implements View.OnClickListener {

    /**
     * Created once by the static initializer and reused by all instances when building each
     * click's join point.
     */
    public static JoinPoint.StaticPart clickStaticPart;

    /**
     * Adapter, holder and item are captured per row at construction; handleClick passes them on
     * unchanged.
     */
    public final ChatListAdapter adapter;
    public final BaseViewHolder helper;
    public final ChatHistoryResponse.HistoryList data;

    static {
        initStaticPart();
    }

    public ChatListClickListener(ChatListAdapter chatListAdapter, BaseViewHolder baseViewHolder, ChatHistoryResponse.HistoryList item) {
        this.adapter = chatListAdapter;
        this.helper = baseViewHolder;
        this.data = item;
    }
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundItemChildClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initStaticPart() {
        Factory factory = new Factory("ChatListAdapter.java", ChatListClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.msg.chat.ChatListAdapter$4",
                        "android.view.View", "v", "", "void"), 345);
    }

    public static final void aroundItemChildClick(final ChatListClickListener listener, final View view,
                                     final JoinPoint joinPoint, final SingleClickAspect aspect,
                                     final ProceedingJoinPoint joinPoint1
    ) {
        // With the aspect disabled, playback toggles on every click.
        if(!SingleClickAspect.isEnabled(aspect)){
            handleClick(listener, view, joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // If the signature yields no method, the click counts as not exempt and goes
                // through the time check.
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                Logger.d("AOP","the click method is except=" +
                        isExcept);
                if(isExcept){
                    Logger.d("AOP","the click method is except, so proceed it");


                    handleClick(listener, view, joinPoint1);
                    return;
                }
            }

            // Example: last accepted click at 2000 ms and this click at 2999 ms gives 999, so it
            // is dropped; at 3000 ms it runs and 3000 becomes the stored time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // 更新点击时间
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法本身
                handleClick(listener, view, joinPoint1);
            } else {
                Logger.d("AOP","throttle the click event, view id = ");
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // Any Throwable from the signature lookup or the throttle still results in the click
            // being handled.
            handleClick(listener, view, joinPoint1);
        }
    }

    public static final void handleClick(ChatListClickListener listener, View view, JoinPoint joinPoint1) {
        ChatListAdapter.accessTogglePlay(listener.adapter, listener.helper, listener.data);
    }

}
