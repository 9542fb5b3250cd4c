/*
 * Shows a full-screen list of diamond packages and serves as the view for a recharge presenter.
 * initViews builds the list and adapter, then creates RechargePresenterImpl. The presenter reaches
 * this view through setPresenter, which stores it and starts the store load. onGpGoodsLoaded fills
 * the adapter with server prices. updateGooglePrices later overwrites those prices with Google
 * Play product details, matched on googlePlayPid. findBeanByPid searches the same adapter data,
 * and one progress dialog fragment is kept in a field and reused across calls. The Paytm, UPI,
 * PayPal and contact callbacks do nothing in this screen.
 */
package in.evvelio.videochat.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.model.DiamondGPStoreListBean;
import in.evvelio.videochat.model.DiamondGPStoreResponse;
import in.evvelio.videochat.model.PaytmResponse;
import in.evvelio.videochat.model.UPIResponse;
import in.evvelio.videochat.widgets.adapter.impl.GPGoodsAdapter;

import java.util.List;

import app.client.core.dialog.decoration.ColorDividerDecoration;
import app.dialog.DialogHelper;
import app.util.DensityUtils;
import app.util.ToastUtil;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.ui.RechargeDismissListener;
import app.store.purchase.RechargeView;
import app.store.purchase.RechargePresenter;
import app.store.purchase.RechargePresenterImpl;
import app.user.UserManager;
import app.ui.RechargeCloseClickListener;
import app.ui.RechargeItemClickListener;
import app.ui.RechargeDismissListener2;
import app.ui.DialogDismissListener;
import app.ui.base.ToolbarActivity;

import lib.billing.google.model.ProductDetail;

public class RechargeDialog extends ToolbarActivity implements RechargeView {
    public TextView numberView;
    public ImageView closeButton;
    public RecyclerView goodsList;
    public GPGoodsAdapter mAdapter;
    public DialogFragment loading;
    public DialogFragment payInitDialog;
    public RechargePresenter mPresenter;

    /**
     * Returns the field of the given activity, so that code holding only the activity reference
     * can read it.
     */
    public static DialogFragment getPayInitDialog(RechargeDialog dialog) {
        return dialog.payInitDialog;
    }

    public static GPGoodsAdapter getAdapter(RechargeDialog dialog) {
        return dialog.mAdapter;
    }

    public static RechargePresenter getPresenter(RechargeDialog dialog) {
        return dialog.mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the activity is destroyed before setPresenter ran, so the check
        // avoids a NullPointerException.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.eelayout_dialog_recharge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void onEmptyEvent() {

    }

    @Override
    public void showDefaultContact() {

    }

    @Override
    public void onError(String message) {
        // The progress dialog is dismissed first, so the error toast is not shown under a spinner
        // that stays open.
        hideLoading();
        ToastUtil.showToast(message);
    }

    @Override
    public void showCancelToast() {
        ToastUtil.showToastRes(R.string.recharge_failed);
    }

    @Override
    public void showContact(ContactResponse response) {

    }

    @Override
    public void initViews() {
        // Stretches the window to full screen in both directions, whatever size the layout would
        // otherwise give it.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        numberView = (TextView) findViewById(R.id.evvelio_dialog_number);
        closeButton = (ImageView) findViewById(R.id.evvelio_dialog_close);
        goodsList = (RecyclerView) findViewById(R.id.evvelio_gp_store_list);
        closeButton.setOnClickListener(new RechargeCloseClickListener(this));
        mAdapter = new GPGoodsAdapter();
        goodsList.setAdapter(mAdapter);
        goodsList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        goodsList.addItemDecoration(new ColorDividerDecoration(getResources().getColor(R.color.goods_divider), RecyclerView.VERTICAL, DensityUtils.dpToPx(14.0F), DensityUtils.dpToPx(14.0F)));
        mAdapter.setOnItemClickListener(new RechargeItemClickListener(this));
        // The balance is written only once, at setup; onGpPaySuccess updates UserManager but not
        // this text.
        numberView.setText(String.valueOf(UserManager.getManager().getGold()));
        // Created only after the adapter exists, because setPresenter starts loadDiamondStore and
        // the results are written into mAdapter.
        new RechargePresenterImpl(this, this);
    }

    @Override
    public void launchPaytm(PaytmResponse response) {

    }

    @Override
    public void setPresenter(RechargePresenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.loadDiamondStore();
        }
    }

    @Override
    public DiamondGPStoreListBean findBeanByPid(String pid) {
        // Linear scan of the shown items. It returns the first match, or null. TextUtils.equals
        // treats two nulls as equal, so a null pid matches the first item whose googlePlayPid is
        // also null.
        for (DiamondGPStoreListBean item : mAdapter.getData()) {
            if (TextUtils.equals(item.googlePlayPid, pid)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void launchUpi(UPIResponse response) {

    }

    @Override
    public void openPaypal(String url) {

    }

    @Override
    public void showPayInitFailure() {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_sdk_init_failed");
        // Any result other than SUCCESS selects the first message; only a fully available Play
        // services install gets the second.
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        String message = availability != ConnectionResult.SUCCESS ? SC.ⲱ(2131755432) : SC.ⲱ(2131755712);
        // The dialog is built on the first failure. Later failures show the same fragment again
        // under the same tag.
        if (payInitDialog == null) {
            payInitDialog = DialogHelper.buildAlertDialog(this,
                    new DialogInterface.OnClickListener[]{
                            new RechargeDismissListener2(this)
                    },
                    new String[]{getResources().getString(android.R.string.ok)},
                    SC.ⲱ(2131755602),
                    message,
                    true, "payInitFailure");
        } else {
            payInitDialog.show(getSupportFragmentManager(), "payInitFailure");
        }
    }

    @Override
    public void onGpGoodsLoaded(DiamondGPStoreResponse response) {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_goods_init_success");
        // Gives every item a placeholder label from the server fields. For example, currency "INR"
        // and default_price "99" give "INR$99" until Play prices arrive.
        for (DiamondGPStoreListBean item : response.list) {
            item.gpPrice = item.currency + "$" + item.default_price;
        }
        // Only the first three items are shown. The list must hold at least three, or subList
        // throws IndexOutOfBoundsException.
        mAdapter.setNewData(response.list.subList(0, 3));
    }

    @Override
    public void showDefaultLoading() {
        showLoading(1);
    }

    @Override
    public void showLoading(int type) {
        // Only type 1 shows anything; every other type is ignored.
        if (type != 1) {
            return;
        }
        if (loading == null) {
            loading = DialogHelper.showProgressDialog(this, false);
        } else {
            loading.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void showMissingOrderDialog(String order) {
        // Listeners pair with labels by index: OK runs DialogDismissListener and Cancel runs
        // RechargeDismissListener.
        DialogHelper.showAlertDialog(this,
                new DialogInterface.OnClickListener[]{
                        new DialogDismissListener(this),
                        new RechargeDismissListener(this)},
                new String[]{getString(android.R.string.ok),
                        getString(android.R.string.cancel)},
                SC.ⲱ(2131755404),
                SC.ⲱ(2131755357),
                true).show(getSupportFragmentManager(), "missorder");
    }

    @Override
    public void updateGooglePrices(List<ProductDetail> prices) {
        // For each product, the first bean with the same Play id is updated and the inner loop
        // stops. Products with no matching bean are skipped. For example, 990000 micros gives
        // price "0.99".
        for (ProductDetail detail : prices) {
            for (DiamondGPStoreListBean bean : mAdapter.getData()) {
                if (TextUtils.equals(detail.getProductId(), bean.googlePlayPid)) {
                    bean.gpPrice = detail.getPrice();
                    bean.currency = detail.getCurrency();
                    // price is reported in micro-units
                    bean.price = String.valueOf(detail.getPriceMicros() / 1000000d);
                    break;
                }
            }
        }
        // A single refresh after all beans are updated redraws the whole list at once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGpPaySuccess(boolean purchase, String productId, String orderId, int gold) {
        // Clears the first-recharge flag before storing the new balance, so later screens no
        // longer treat the user as never having paid.
        UserManager.getManager().setFirstRecharge(false);
        hideLoading();
        AnalyticsManager.getInstance().onEvent("evvelio_gp_success");
        AnalyticsManager.logGooglePay(this, purchase, productId, orderId);
        ToastUtil.showToastRes(R.string.recharge_try_again);
        UserManager.getManager().setGold(gold);
        // The flag moves from 0 to 1 only once; any other stored value is left alone.
        if (PreferenceUtils.getInt("is_show_bind_dialog", 0) == 0) {
            PreferenceUtils.saveInt("is_show_bind_dialog", 1);
        }
    }
}
