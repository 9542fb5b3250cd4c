/*
 * Click listener for a gift popup that opens a chat with the gift's sender, dropping clicks less
 * than one second apart. onClick builds a join point from the static descriptor and passes it to
 * onClickAroundAdvice, which decides whether to run onClickBody. The body dismisses the popup. It
 * then starts the chat screen directly, or posts the chat intent on EventBus when the current
 * activity is a video chat screen. The last click time is read and written through
 * SingleClickAspect, as it is by ThrottledMsgClickListener, so clicks on either listener throttle
 * each other.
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
import org.greenrobot.eventbus.EventBus;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.event.model.GiftPushEvent;
import app.event.model.IntentEvent;
import app.videochat.presenter.BaseVideoChatActivity;
import app.network.JsonUtils;
import app.analytics.AnalyticsManager;
import common.util.log.Logger;

/**
 * 打开聊天窗口点击监听
 */
public class OpenChatClickListener implements View.OnClickListener {

    public final App app;
    public final PopupWindow popup;
    public final GiftPushEvent event;

    public OpenChatClickListener(final App app, final PopupWindow popup, final GiftPushEvent event) {
        this.app = app;
        this.popup = popup;
        this.event = event;
    }

    static {
        // Runs when the class loads, before any instance exists, so sJoinPoint is set before the
        // first onClick builds a join point from it.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinP = Factory.makeJP(sJoinPoint, this, this, v);
        onClickAroundAdvice(this, v, joinP, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinP);
    }

    // 防抖：距上次点击不足 1 秒的点击被丢弃，带 LoginCheck 注解的方法不受限制
    public static final void onClickAroundAdvice(OpenChatClickListener listener, View view, JoinPoint joinP,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // When the aspect reports itself disabled, the click runs with no annotation check and no
        // throttling.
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

            // For example, with the last click at 5000 and now at 5600 the interval is 600, so the
            // click is dropped and 5000 stays stored. At 6000 the interval is 1000, so the body
            // runs and 6000 becomes the last click time.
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
     * Static descriptor of the onClick method execution, shared by all instances and set once by
     * initJoinPoints.
     */
    public static JoinPoint.StaticPart sJoinPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("App.java", OpenChatClickListener.class);
        sJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.core.App$6", "android.view.View", "v", "", "void"), 449);
    }

    public static final void onClickBody(OpenChatClickListener listener, View view, JoinPoint joinP) {
        AnalyticsManager.getInstance().onEvent("evvelio_recharge_popup_click_to_msg");
        listener.popup.dismiss();
        // Inside a video chat screen the intent is posted as an IntentEvent for an EventBus
        // subscriber to act on. Anywhere else, the current activity starts Chat directly.
        if(listener.app.getActivity() instanceof BaseVideoChatActivity) {
            Intent intent = new Intent(listener.app.getActivity(), Chat.class);
            // The extras carry the whole gift model as JSON under "Data", plus the sender's id,
            // name and head as separate entries.
            intent.putExtra("Data", JsonUtils.toJson(listener.event.model));
            intent.putExtra("aid", listener.event.model.sendId);
            intent.putExtra("name", listener.event.model.sendName);
            intent.putExtra("head", listener.event.model.head);
            EventBus.getDefault().post(new IntentEvent(intent));
        } else {
            Intent intent = new Intent(listener.app.getActivity(), Chat.class);
            intent.putExtra("Data", JsonUtils.toJson(listener.event.model));
            intent.putExtra("aid", listener.event.model.sendId);
            intent.putExtra("name", listener.event.model.sendName);
            intent.putExtra("head", listener.event.model.head);
            listener.app.getActivity().startActivity(intent);
        }
    }
}
