/*
 * Click listener for a message popup that opens a chat with the message's sender, dropping clicks
 * less than one second after the last recorded one. onClick wraps the click in a join point built
 * from the static descriptor and hands it to onClickAroundAdvice, which either runs onClickBody or
 * drops the click. The last click time is held through SingleClickAspect and shared with
 * OpenChatClickListener, so a recent click there can drop a click here.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.core.App;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.event.model.MessageEvent;
import app.analytics.AnalyticsManager;
import common.util.log.Logger;

/**
 * 消息点击监听(防抖动)
 */
public class ThrottledMsgClickListener implements View.OnClickListener {

    public final App app;
    public final PopupWindow popup;
    public final MessageEvent event;

    public ThrottledMsgClickListener(final App app, final PopupWindow popup, final MessageEvent event) {
        this.app = app;
        this.popup = popup;
        this.event = event;
    }

    static {
        // Executed once when the class loads, so sJoinPoint is ready before any onClick uses it.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinP = Factory.makeJP(sJoinPoint, this, this, v);
        onClickAroundAdvice(this, v, joinP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinP);
    }

    // 防抖：距上次点击不足 1 秒的点击被丢弃，带 LoginCheck 注解的方法不受限制
    public static final void onClickAroundAdvice(ThrottledMsgClickListener listener, View view, JoinPoint joinP,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // A disabled aspect skips both the annotation check and the time check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, joinPoint);
            return;
        }
        try {
            Signature e = joinPoint.getSignature();
            if(e instanceof MethodSignature) {
                Method curMethod = ((MethodSignature)e).getMethod();
                boolean isExcept = curMethod != null && curMethod.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if(isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(listener, view, joinPoint);
                    return;
                }
            }

            // With the last click at 2000, a click at 2999 gives 999 and is dropped. A click at
            // 3000 gives 1000, so it runs and 3000 is stored.
            long interval = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            if(interval >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(listener, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.d("AOP", t.getMessage());
            onClickBody(listener, view, joinPoint);
        }
    }

    /**
     * Built once in initJoinPoints and shared by every instance.
     */
    public static JoinPoint.StaticPart sJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("App.java", ThrottledMsgClickListener.class);
        sJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.core.App$4", "android.view.View", "v", "", "void"), 387);
    }

    public static final void onClickBody(ThrottledMsgClickListener listener, View view, JoinPoint joinP) {
        AnalyticsManager.getInstance().onEvent("evvelio_recharge_popup_click_to_msg");
        // The popup is dismissed before the chat screen starts; the intent carries only the
        // sender's id, name and head, with no JSON payload.
        listener.popup.dismiss();
        Intent intent = new Intent(listener.app.getActivity(), Chat.class);
        intent.putExtra("aid", listener.event.message.aid);
        intent.putExtra("name", listener.event.message.name);
        intent.putExtra("head", listener.event.message.head);
        // This always starts Chat from the current activity, even when that activity is a video
        // chat screen.
        listener.app.getActivity().startActivity(intent);
    }
}
