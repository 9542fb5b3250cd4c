/*
 * Handles a tap on one payment option in the store's bottom sheet, with the same one-second
 * throttling as the tab listener and the same shared last-click time in SingleClickAspect.
 * onItemClick packs the adapter, the view and the boxed position into a join point and calls
 * aroundItemClick, which decides whether handleItemClick runs. handleItemClick closes the sheet
 * and dispatches on the tapped PayInfo's url_type, either to a purchase start on the Store's
 * presenter for gpStoreBean or to openWhatsAppFor with the Store's contact.
 */
package app.store.purchase;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.model.DiamondGPStoreListBean;
import in.evvelio.videochat.model.PayInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;

import common.util.log.Logger;

public class PayItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Built once in the static block before any instance exists, and shared by all instances.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final Store store;
    /**
     * A raw list read by position; position indexes it directly, so its order must match the rows
     * shown.
     */
    public final List data;
    public final BottomSheetDialog dialog;
    /**
     * The product that every option in this sheet buys; each purchase case passes it on.
     */
    public final DiamondGPStoreListBean gpStoreBean;

    static {
        initJoinPoints();
    }

    public PayItemClickListener(Store store, List data,
                                BottomSheetDialog dialog,
                                DiamondGPStoreListBean gpStoreBean) {
        this.store = store;
        this.data = data;
        this.dialog = dialog;
        this.gpStoreBean = gpStoreBean;
    }

    /**
     * Describes onItemClick(BaseQuickAdapter, View, int) returning void on the named declaring
     * type; the LoginCheck test resolves its Method from this.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("Store.java", PayItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "in.evvelio.videochat.activity.mvp.me.store.Store$8", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 530);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Conversions.intObject boxes position so it fits into the join point's Object[] argument
        // array.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that come within a second of the last one, unless the method is marked with LoginCheck.
    public static final void aroundItemClick(PayItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling disabled the click runs at once and the last-click time is left
        // unchanged.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
        } else
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // A method that cannot be resolved counts as not excepted and goes on to the
                    // timing test.
                    boolean excepted = method != null && method.isAnnotationPresent(LoginCheck.class);
                    Logger.d("AOP", "the click method is except=" + excepted);
                    if (excepted) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: a tab tap at 5,000 ms followed by a pay tap at 5,400 ms drops the pay
                // tap, because both listeners share the last-click time and the gap of 400 ms is
                // below 1000.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                handleItemClick(listener, adapter, view, position, proceedingJoinPoint);
            }
    }

    public static final void handleItemClick(PayItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // A position at or past data.size() is ignored and the sheet stays open; a valid position
        // closes the sheet before any purchase starts.
        if (position < listener.data.size()) {
            listener.dialog.dismiss();
            // This cast requires every element to be a PayInfo. A url_type outside 0 to 4 closes
            // the sheet and starts nothing.
            switch (((PayInfo) listener.data.get(position)).url_type) {
                case 0:
                    // Case 0 is the only one that also passes the Store, to startGpPurchase.
                    Store.getPresenter(listener.store).startGpPurchase(listener.store, listener.gpStoreBean);
                    break;
                case 1:
                    // Case 1 starts no purchase; it calls openWhatsAppFor with the Store's
                    // contact.
                    Store.openWhatsAppFor(listener.store, Store.getContact(listener.store));
                    break;
                case 2:
                    // Cases 2, 3 and 4 pass only the bean, to startPaypalPurchase,
                    // startUpiPurchase and startPaytmPurchase respectively.
                    Store.getPresenter(listener.store).startPaypalPurchase(listener.gpStoreBean);
                    break;
                case 3:
                    Store.getPresenter(listener.store).startUpiPurchase(listener.gpStoreBean);
                    break;
                case 4:
                    Store.getPresenter(listener.store).startPaytmPurchase(listener.gpStoreBean);
                    break;
            }
        }
    }
}
