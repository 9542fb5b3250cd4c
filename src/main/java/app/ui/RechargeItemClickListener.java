/*
 * Item-click listener for the RechargeDialog product list that starts a purchase for the tapped
 * entry, with a one-second debounce in front. onItemClick packs the adapter, view and boxed
 * position into a join point from the static part made at class load, and
 * aroundOnItemClick_aroundBody1 chooses whether selectStoreItem_aroundBody0 runs. That body
 * fetches the dialog's presenter and the adapter item at the position, then hands the dialog and
 * the item to startGpPurchase. The last accepted click time is shared through static
 * SingleClickAspect accessors.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.RechargeDialog;
import in.evvelio.videochat.model.DiamondGPStoreListBean;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.store.purchase.RechargePresenter;

import common.util.log.Logger;

/**
 * 充值弹框 - 选择商品
 */
public class RechargeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final RechargeDialog dialog;

    public RechargeItemClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Conversions.intObject boxes the int position so it fits the argument array, whose order
        // matches the parameter list declared in initPointcut.
        JoinPoint proceedingPoint = Factory.makeJP(clickJoinPoint, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});

        SingleClickAspect aspect = SingleClickAspect.getAspectInstance();
        aroundOnItemClick_aroundBody1(this, adapter, view, position, proceedingPoint, aspect,
                (ProceedingJoinPoint) proceedingPoint);
    }

    public static final void aroundOnItemClick_aroundBody1(
            RechargeItemClickListener listener,
            BaseQuickAdapter adapter,
            View view,
            int position,
            JoinPoint storeJoinPoint,
            SingleClickAspect singleClickAspect,
            ProceedingJoinPoint actualJoinPoint) {
        // 切面未启用时直接执行原方法
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            // With the aspect disabled, the purchase starts immediately and the last click time is
            // not touched.
            selectStoreItem_aroundBody0(listener, adapter, view, position, actualJoinPoint);
            return;
        }

        try {

            /**
             * 获取当前方法的签名对象
             */
            Signature signature = actualJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {

                /**
                 * Returns the Method that this SignatureImpl represents.
                 */
                Method method = ((MethodSignature) signature).getMethod();

                // 带有该注解的方法不做防抖处理
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);

                Logger.d("AOP", "the click method is except=" + isExcept);

                // A LoginCheck annotation on the reflected method skips the debounce for this item
                // click.
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    selectStoreItem_aroundBody0(listener, adapter, view, position, actualJoinPoint);
                    return;
                }
            }

            // For example, two taps on products 700 ms apart give 700 < 1000, so the second
            // purchase is not started; taps 1000 ms or more apart both proceed.
            boolean isFastClick = System.currentTimeMillis() - SingleClickAspect.getLastClickTime()
                    < 1000L ? true : false;

            if (!isFastClick) {
                // Stamping before the body means the window starts when the purchase begins, not
                // when it returns.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                selectStoreItem_aroundBody0(listener, adapter, view, position, actualJoinPoint);
            } else
                Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable throwable) {
            // On any Throwable in the try block, the purchase is started anyway after logging,
            // with no throttle check.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            selectStoreItem_aroundBody0(listener, adapter, view, position, actualJoinPoint);
        }
    }

    static {
        initPointcut();
    }
    /**
     * Leave this field without an initializer. The static block above fills it, and an initializer
     * here would run afterwards and overwrite it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public static void initPointcut() {
        Factory factory = new Factory("RechargeDialog.java", RechargeItemClickListener.class);
        // Parameter types and names are colon-separated lists in the same order as the onItemClick
        // arguments.
        JoinPoint.StaticPart method = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "in.evvelio.videochat.activity.RechargeDialog$6",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "adapter:view:position",
                        "",
                        "void"),
                304);

        clickJoinPoint = method;
    }

    public static final void selectStoreItem_aroundBody0
                                            (RechargeItemClickListener listener,
                                             BaseQuickAdapter adapter,
                                             View view,
                                             int position,
                                             JoinPoint storeJoinPoint) {

        RechargePresenter presenter = RechargeDialog.getPresenter(listener.dialog);
        RechargeDialog dialog = listener.dialog;
        // position indexes the adapter's data list directly. get throws for a position outside the
        // list, and the element must be a DiamondGPStoreListBean for the cast to succeed.
        presenter.startGpPurchase(dialog, ((DiamondGPStoreListBean) RechargeDialog.getAdapter
                (dialog).getData().get(position)));
    }
}
