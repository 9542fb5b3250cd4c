/*
 * Routes a child click on a chat history row to Chat.onItemChildClick with the clicked history
 * item and view. Each click builds a join point from a static part made once per class load, then
 * passes a single-click throttle: methods carrying LoginCheck skip it, other clicks run only if at
 * least 1000 ms have passed since the last accepted click, and an exception during the check still
 * lets the click run. The last-click time lives behind SingleClickAspect's static methods, so it
 * is shared with every other listener that uses them.
 */
package app.chat.callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;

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

public class ChatItemClickAspect implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set once by the static initializer and shared by all instances; onItemChildClick reads it
     * for every click.
     */
    public static JoinPoint.StaticPart itemChildClickStaticPart;

    public final Chat chat;

    static {
        initStaticPart();
    }

    public ChatItemClickAspect(Chat chat){
        this.chat = chat;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("Chat.java", ChatItemClickAspect.class);
        itemChildClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick", "in.evvelio.videochat.activity.mvp.msg.chat.Chat$12",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                        "void"), 700);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Conversions.intObject boxes the position, so the join point's arguments hold adapter,
        // view and position as objects.
        JoinPoint joinPoint = Factory.makeJP(itemChildClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemChildClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundItemChildClick(final ChatItemClickAspect listener,
                                     final BaseQuickAdapter adapter, final View view, final int position,
                                     final JoinPoint joinPoint, final SingleClickAspect aspect,
                                     final ProceedingJoinPoint joinPoint1
    ) {
        // With the aspect switched off, the click is handled at once and no throttle applies.
        if(!SingleClickAspect.isEnabled(aspect)){
            handleItemChildClick(listener, adapter, view, position, joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // A null method from the signature counts as not exempt, so that click falls
                // through to the time check.
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                Logger.d("AOP","the click method is except=" +
                        isExcept);
                if(isExcept){
                    Logger.d("AOP","the click method is except, so proceed it");


                    handleItemChildClick(listener, adapter, view, position, joinPoint1);
                    return;
                }
            }

            // Example: last accepted click at 5000 ms and a click at 5600 ms gives 600 < 1000, so
            // it is dropped; a click at 6000 ms gives exactly 1000, so it runs and 6000 becomes
            // the last-click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // 更新点击时间
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法本身
                handleItemChildClick(listener, adapter, view, position, joinPoint1);
            } else {
                Logger.d("AOP","throttle the click event, view id = ");
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleItemChildClick(listener, adapter, view, position, joinPoint1);
        }
    }

    /**
     * 处理实际的代码逻辑
     */
    public static final void handleItemChildClick(ChatItemClickAspect listener, BaseQuickAdapter adapter,
                                                  final View view, int position, JoinPoint joinPoint1) {

        Chat chat = listener.chat;
        // position indexes chat.getHistoryList() directly, so it must follow the same order as the
        // adapter's rows.
        chat.onItemChildClick(chat.getHistoryList().get(position), view);

    }

}
