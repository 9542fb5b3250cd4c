/*
 * Turns a tap on the recommendation dialog's chat control into an outgoing call. onClick wraps the
 * tap in an AspectJ join point, throttleClick decides whether the tap may go through, and
 * startChat does the work. The throttle compares against one timestamp held statically by
 * SingleClickAspect, so a tap here within a second of any other throttled tap in these listeners
 * is dropped. The static block must set clickPointcut before the first click builds its join
 * point.
 */
package app.recommend.click;

import android.view.View;

import app.aop.SingleClickAspect;
import app.analytics.AnalyticsManager;
import app.aop.LoginCheck;

import common.util.log.Logger;

import in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AnRecommendChatListener implements View.OnClickListener {
    /**
     * The dialog this listener acts on; startChat reads its adapter and finishes it.
     */
    public final AnRecommendDialog dialog;
    public AnRecommendChatListener(AnRecommendDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Factory.makeJP returns the AspectJ runtime's join point object, which also implements
        // ProceedingJoinPoint, so the cast in the next call holds and the same object travels
        // under both types.
        JoinPoint joinPoint = Factory.makeJP(AnRecommendChatListener.clickPointcut, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(
            AnRecommendChatListener view,
            final View v, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the chat starts at once and the shared timestamp is left
        // untouched.
        if(!SingleClickAspect.isEnabled(aspect)){
            startChat(view, v, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // A method carrying LoginCheck bypasses the one-second gate; a null method counts
                // as not exempt and falls through to the gate.
                boolean except = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + except);
                if(except){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    startChat(view, v, proceedingJoinPoint);
                    return;
                }
            }
            // at most one click per second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The stamp is written before startChat runs. Example: stamp 10000 ms, tap at
                // 10600 ms gives 600, under 1000, so the tap is dropped; a tap at 11000 ms gives
                // exactly 1000, passes, and the stamp becomes 11000.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法
                startChat(view, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable ex) {
            // Any failure while checking still starts the chat, so an error in the throttle never
            // swallows the tap.
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            // throttle error
            startChat(view, v, proceedingJoinPoint);
        }
    }

    public static final void startChat(AnRecommendChatListener view,
                                          final View v, final JoinPoint joinPoint) {
        // Marks the dialog as clicked first, then records the analytics event.
        AnRecommendDialog.setClicked(view.dialog, true);
        AnalyticsManager.getInstance().onEvent("evvelio_match_host_recommend_dialog_click_to_chat");
        // Precondition: the adapter's selected position must index into its data list, or List.get
        // throws.
        UserListResponse.SingleChatBean singleChatBean = AnRecommendDialog.getAdapter(view.dialog)
                .getData().get(AnRecommendDialog.getAdapter(view.dialog).getSelectedPosition());
        // Name, aid and call type come from the chosen item; the caller and recommend flags are
        // forced true and gender is fixed at 2.
        VChatMsg msg = new VChatMsg();
        msg.type = singleChatBean.callType;
        msg.name = singleChatBean.name;
        msg.aid = singleChatBean.aid;
        msg.isSelfCaller = true;
        msg.gender = 2;
        msg.fromRecommend = true;
        // The call-wait screen is started with the dialog as its context, so this must come before
        // finish() closes the dialog.
        CallingWait.startCallWaitActivity(view.dialog, msg, false);
        view.dialog.finish();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("AnRecommendDialog.java", AnRecommendChatListener.class);
        // The signature describes a public void onClick(View) on the dialog's nested type named in
        // the string rather than on this class, so the LoginCheck lookup in throttleClick inspects
        // that method.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog$3", "android.view.View", "v", "", "void"), 79);
    }

    /**
     * Shared by every instance and null until the static block below runs initStaticPart.
     */
    public static JoinPoint.StaticPart clickPointcut;
    static {
        initStaticPart();
    }
}
