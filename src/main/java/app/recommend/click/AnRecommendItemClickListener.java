/*
 * Gates item taps in the recommendation dialog's list through the shared one-second click throttle
 * before handing them to handleItemClick. onItemClick packs adapter, view and position into an
 * AspectJ join point, and throttleItemClick checks whether the aspect is enabled, whether the
 * intercepted method carries LoginCheck, and how long ago the last throttled click was. A tap that
 * passes updates SingleClickAspect's static timestamp, which the other listeners share, so it can
 * suppress a chat or close tap that follows within a second.
 */
package app.recommend.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.aop.SingleClickAspect;
import app.aop.LoginCheck;

import common.util.log.Logger;

import in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AnRecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AnRecommendDialog dialog;
    public AnRecommendItemClickListener(AnRecommendDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Join point arguments form an Object array, so position is boxed with
        // Conversions.intObject; the order adapter, view, position matches the parameter list in
        // the signature.
        JoinPoint joinPoint = Factory.makeJP(AnRecommendItemClickListener.clickPointcut, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleItemClick(
            AnRecommendItemClickListener listener,
            final BaseQuickAdapter adapter, final View view, final int position, final JoinPoint joinPoint, SingleClickAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled every tap is handed on, and the timestamp stays as it was.
        if(!SingleClickAspect.isEnabled(aspect)){
            handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if(signature instanceof MethodSignature){
                Method method = ((MethodSignature) signature).getMethod();
                // LoginCheck on the resolved method lets the tap through unthrottled; a null
                // method is treated as not exempt.
                boolean except = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + except);
                if(except){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // at most one click per second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Example: stamp 2000 ms, tap at 2400 ms gives 400 and is dropped; a tap at 3000
                // ms passes and the stamp becomes 3000.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // 执行方法
                handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable ex) {
            // If the check itself fails, the tap is still handed on rather than lost.
            ex.printStackTrace();
            Logger.d("AOP", ex.getMessage());
            // throttle error
            handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static final void handleItemClick(AnRecommendItemClickListener listener, final BaseQuickAdapter adapter, final View view, final int position, final JoinPoint joinPoint) { }

    public static void initStaticPart() {
        Factory factory = new Factory("AnRecommendDialog.java", AnRecommendItemClickListener.class);
        // Parameter types and names are colon-separated and line up one for one with the three
        // arguments packed in onItemClick.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 58);
    }

    /**
     * Static part shared by all instances, filled in by the static block.
     */
    public static JoinPoint.StaticPart clickPointcut;

    static {
        initStaticPart();
    }
}
