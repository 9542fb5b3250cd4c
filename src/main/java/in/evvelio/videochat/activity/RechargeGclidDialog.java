/*
 * Shows a full-screen list of diamond packages and acts as the view for a recharge presenter.
 * Tapping a package opens a bottom sheet of payment methods. The methods come from the pay-info
 * list that arrives with the store load, filtered per package. The choice starts a Google Play,
 * PayPal or Paytm purchase through the presenter. PayPal and Paytm open in a browser custom tab,
 * and UPI opens an external app through a chooser. UPI results return through onActivityResult,
 * which parses the reply and asks the presenter to verify the transaction reference. Store items
 * and pay infos are both set in onGpGoodsLoaded, before showPayTypeDialog can offer any method.
 */
package in.evvelio.videochat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.me.wallet.PayInfoAdapter;
import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.model.DiamondGPStoreListBean;
import in.evvelio.videochat.model.DiamondGPStoreResponse;
import in.evvelio.videochat.model.PayInfo;
import in.evvelio.videochat.model.PaytmResponse;
import in.evvelio.videochat.model.UPIResponse;
import in.evvelio.videochat.widgets.adapter.impl.GPGoodsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.DialogHelper;
import app.client.core.dialog.decoration.ColorDividerDecoration;
import app.util.DensityUtils;
import app.util.ToastUtil;
import app.util.FileUtils2;
import app.client.core.util.HostRetryFunction;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.ui.ThrottledGclidClickListener;
import app.ui.GclidItemClickListener;
import app.ui.RechargeGclidCancelListener;
import app.store.purchase.RechargeView;
import app.store.purchase.RechargePresenter;
import app.store.purchase.RechargePresenterImpl;
import app.user.UserManager;
import app.ui.RechargeGclidDismissListener;
import app.ui.GclidDialogDismissListener;
import app.ui.RechargeGclidClickListener;
import app.ui.base.ToolbarActivity;


import lib.billing.google.model.ProductDetail;
import common.util.log.Logger;

public class RechargeGclidDialog extends ToolbarActivity implements RechargeView {
    public ImageView closeButton;
    public RecyclerView goodsList, payInfoList;
    public GPGoodsAdapter mAdapter;
    public DialogFragment loading;
    public DialogFragment payInitDialog;
    public RechargePresenter mPresenter;
    public PayInfoAdapter payInfoAdapter;
    /**
     * Filled only by onGpGoodsLoaded and read by showPayTypeDialog. Until the store loads, it is
     * empty and the sheet offers no methods.
     */
    public List<PayInfo> mPayInfos = new ArrayList<>();

    public static DialogFragment getPayInitDialog(RechargeGclidDialog dialog) {
        return dialog.payInitDialog;
    }

    public static GPGoodsAdapter getAdapter(RechargeGclidDialog dialog) {
        return dialog.mAdapter;
    }

    /**
     * Static bridge that opens the payment-method sheet for the given package on the given
     * activity.
     */
    public static void openPayTypeDialog(RechargeGclidDialog dialog, DiamondGPStoreListBean bean) {
        dialog.showPayTypeDialog(bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.elayout_dialog_recharge_gclid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12345, the code launchUpi uses, is parsed. Successful results for the
        // PayPal (1) and Paytm (2) requests are ignored here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12345) {
                if (data != null) {
                    String trxt = data.getStringExtra("response");
                    // An empty or missing "response" extra means the UPI app gave nothing to
                    // verify.
                    if (TextUtils.isEmpty(trxt)) {
                        ToastUtil.showToastRes(R.string.recharge_unavailable);
                        return;
                    }
                    Logger.log("UPI Response:" + trxt);
                    // the UPI app answers with "key=value&key=value..."
                    String[] dataList = trxt.split("&");
                    // For example, "txnId=7&txnRef=AB&Status=SUCCESS" maps txnRef to "AB". Parts
                    // without "=" or with an empty value are dropped, and for "a=b=c" only "b" is
                    // kept.
                    Map<String, String> dataMap = new HashMap<>();
                    for (String item : dataList) {
                        String[] kv = item.split("=");
                        if (kv.length > 1) {
                            dataMap.put(kv[0], kv[1]);
                        }
                    }
                    // Only txnRef is used. Verification happens in the presenter, so mPresenter
                    // must already be set when the result arrives.
                    if (dataMap.containsKey("txnRef")) {
                        String txnRef = dataMap.get("txnRef");
                        if (TextUtils.isEmpty(txnRef)) {
                            ToastUtil.showToastRes(R.string.recharge_unavailable);
                        } else {
                            mPresenter.verifyUpi(txnRef);
                        }
                    } else {
                        ToastUtil.showToastRes(R.string.recharge_unavailable);
                    }
                }
            }
        } else {
            // 0 is RESULT_CANCELED, which shows the failure toast. Any other non-OK code returns
            // silently.
            if (resultCode == 0) {
                ToastUtil.showToastRes(R.string.recharge_failed);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String message) {
        hideLoading();
        ToastUtil.showToast(message);
    }

    @Override
    public void showCancelToast() {
        ToastUtil.showToastRes(R.string.recharge_failed);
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
    public void showContact(ContactResponse response) {

    }

    public final void showPayTypeDialog(DiamondGPStoreListBean bean) {
        AnalyticsManager.getInstance().onEvent("evvelio_recharge_show_paytype_dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.ecrayout_bottom_dialog_pay_info, null);
        payInfoList = view.findViewById(R.id.evvelio_dialog_pay_info_list);
        List<PayInfo> available = new ArrayList<>();
        // url_type: 0 Google Play, 2 PayPal, 3 Paytm
        for (PayInfo info : mPayInfos) {
            // A method is offered only if its limit list names this package's pid. A null or empty
            // limit never matches.
            if (info.limit != null && info.limit.size() > 0 && info.limit.contains(bean.pid)) {
                if (info.url_type == 3) {
                    // The label is base gold plus the summed bonuses. For example, gold 100,
                    // reward 10, Paytm reward 5 and bind 2 give "100+17". The PayInfo objects are
                    // shared with mPayInfos, so the label stays until the next call overwrites it.
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.paytm_reward_gold + bean.bind_reward);
                } else if (info.url_type == 2) {
                    info.bound = bean.gold + "+" + (bean.reward_gold + bean.paypal_reward_gold + bean.bind_reward);
                } else if (info.url_type == 0) {
                    // The Google Play option is left out when the billing service is unavailable
                    // on the device.
                    if (!BillingProcessor.isIabServiceAvailable(getApplication())) {
                        continue;
                    }
                }
                // Methods of any other url_type are added unchanged, but the click handler starts
                // nothing for them.
                available.add(info);
            }
        }
        payInfoAdapter = new PayInfoAdapter(available);
        payInfoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(Color.parseColor("#362E45"),
                RecyclerView.VERTICAL,
                DensityUtils.dp2px(this, 16.0),
                DensityUtils.dp2px(this, 16.0));
        // Turns off the edge dividers so lines appear only between options.
        dividerDecoration.setDrawFirstDivider(false);
        dividerDecoration.setDrawLastDivider(false);
        payInfoList.addItemDecoration(dividerDecoration);
        payInfoList.setAdapter(payInfoAdapter);
        payInfoAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The position is checked against the filtered list. The sheet is closed before the
            // purchase starts, so it does not stay over the payment screen.
            if (position < available.size()) {
                dialog.dismiss();
                if (available.get(position).url_type == 0) {
                    // The activity is passed in because the Play purchase flow needs an activity
                    // to launch from.
                    mPresenter.startGpPurchase(this, bean);
                } else if (available.get(position).url_type == 2) {
                    mPresenter.startPaypalPurchase(bean);
                } else if (available.get(position).url_type == 3) {
                    mPresenter.startPaytmPurchase(bean);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void initViews() {
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The number view here gets a click handler instead of the balance text.
        findViewById(R.id.evvelio_dialog_number).setOnClickListener(new ThrottledGclidClickListener(this));
        closeButton = (ImageView) findViewById(R.id.evvelio_dialog_close);
        goodsList = (RecyclerView) findViewById(R.id.evvelio_gp_store_list);
        closeButton.setOnClickListener(new RechargeGclidClickListener(this));
        mAdapter = new GPGoodsAdapter();
        goodsList.setAdapter(mAdapter);
        goodsList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        goodsList.addItemDecoration(new ColorDividerDecoration(getResources().getColor(R.color.goods_divider), RecyclerView.VERTICAL, DensityUtils.dpToPx(14.0F), DensityUtils.dpToPx(14.0F)));
        mAdapter.setOnItemClickListener(new GclidItemClickListener(this));
        // The first-recharge badge shows only while the flag is set. INVISIBLE keeps its space, so
        // the layout does not shift.
        findViewById(R.id.evvelio_first).setVisibility(UserManager.getManager().isFirstRecharge() ? View.VISIBLE : View.INVISIBLE);
        // Created last because setPresenter starts loadDiamondStore, whose results go into
        // mAdapter and mPayInfos.
        new RechargePresenterImpl(this, this);
    }

    @Override
    public void launchPaytm(PaytmResponse response) {
        AnalyticsManager.getInstance().onEvent("evvelio_paytm_open");
        // The Paytm form HTML is written to files/pay/pay.html, replacing the previous file on
        // each call. It is then shared through a FileProvider URI, because the browser cannot read
        // the app's private files directly.
        File folder = new File(getFilesDir(), "pay");
        File textFile = new File(folder, "pay.html");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileUtils2.writeBytesToFile(textFile, response.toHtml().getBytes());
        // The authority must match a FileProvider declared by the app; otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri file = FileProvider.getUriForFile(this, "in.evvelio.videochat.FileProvider", textFile);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.custom_tab_enter, R.anim.custom_tab_exit_still);
        builder.setExitAnimations(this, R.anim.custom_tab_back_enter, R.anim.custom_tab_back_exit);
        CustomTabsIntent customTabsIntent = builder.build();
        String packageName = HostRetryFunction.getBrowserPackage(this);
        // With no browser package, an info toast is shown and nothing is launched.
        if (TextUtils.isEmpty(packageName)) {
            ToastUtil.showInfoToast(R.string.recharge_processing);
        } else {
            customTabsIntent.intent.setPackage(packageName);
            // setFlags replaces any flags the builder set, then CLEAR_TOP is added on top of
            // NO_HISTORY.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
            customTabsIntent.intent.setData(file);
            // Grants the chosen browser read access to the shared file URI before launching.
            grantUriPermission(packageName, file, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(customTabsIntent.intent, 2);
        }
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
        for (DiamondGPStoreListBean item : mAdapter.getData()) {
            if (TextUtils.equals(item.googlePlayPid, pid)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void launchUpi(UPIResponse response) {
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", response.pa)
                .appendQueryParameter("pn", response.pn)
                .appendQueryParameter("mc", response.mc)
                .appendQueryParameter("am", response.am)
                .appendQueryParameter("cu", response.cu)
                .appendQueryParameter("tr", response.tr)
                .appendQueryParameter("tn", response.tn)
                .build();
        Intent upiPayIntent = new Intent();
        upiPayIntent.setAction(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        // Lets the user pick a UPI app. If no app can handle the URI, nothing is launched and no
        // message is shown.
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with...");
        if (chooser.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooser, 12345);
        }
    }

    @Override
    public void openPaypal(String url) {
        // Opens the PayPal URL in a custom tab of the detected browser with request code 1. If no
        // browser is found, it shows the same info toast as Paytm.
        AnalyticsManager.getInstance().onEvent("evvelio_paypal_open");
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        builder.setStartAnimations(this, R.anim.custom_tab_enter, R.anim.custom_tab_exit_still);
        builder.setExitAnimations(this, R.anim.custom_tab_back_enter, R.anim.custom_tab_back_exit);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(this, R.anim.custom_tab_enter, R.anim.custom_tab_exit_still);
        builder.setExitAnimations(this, R.anim.custom_tab_back_enter, R.anim.custom_tab_back_exit);
        String packageName = HostRetryFunction.getBrowserPackage(this);
        if (TextUtils.isEmpty(packageName)) {
            ToastUtil.showInfoToast(R.string.recharge_processing);
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.setData(Uri.parse(url));
            customTabsIntent.intent.setAction(Intent.ACTION_VIEW);
            startActivityForResult(customTabsIntent.intent, 1);
        }
    }

    @Override
    public void showPayInitFailure() {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_sdk_init_failed");
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS selects the first message. The dialog is built once and
        // re-shown under the same tag on later failures.
        String message = availability != ConnectionResult.SUCCESS ? SC.ⲱ(2131755432) : SC.ⲱ(2131755712);
        if (payInitDialog == null) {
            payInitDialog = DialogHelper.buildAlertDialog(this,
                    new DialogInterface.OnClickListener[]{
                            new RechargeGclidDismissListener(this)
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
        for (DiamondGPStoreListBean item : response.list) {
            item.gpPrice = item.currency + "$" + item.default_price;
        }
        // Both lists must hold at least three entries, or subList throws. mPayInfos is cleared
        // first, so repeated loads replace entries instead of piling up.
        mAdapter.setNewData(response.list.subList(0, 3));
        mPayInfos.clear();
        mPayInfos.addAll(response.mPayInfos.subList(0, 3));
    }

    @Override
    public void showDefaultLoading() {
        showLoading(1);
    }

    @Override
    public void showLoading(int type) {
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
        DialogHelper.showAlertDialog(this,
                new DialogInterface.OnClickListener[]{
                        new RechargeGclidCancelListener(this),
                        new GclidDialogDismissListener(this)},
                new String[]{getString(android.R.string.ok),
                        getString(android.R.string.cancel)},
                SC.ⲱ(2131755404),
                SC.ⲱ(2131755357),
                true).show(getSupportFragmentManager(), "missorder");
    }

    @Override
    public void updateGooglePrices(List<ProductDetail> prices) {
        // The first bean with a matching Play id takes the store price, currency and decimal
        // price. For example, 1490000 micros gives "1.49", and a single refresh follows.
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
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGpPaySuccess(boolean purchase, String productId, String orderId, int gold) {
        // Marks the first recharge as done, which hides the badge the next time the screen is
        // built. It also stores the new balance and sets the bind-dialog preference to 1 only if
        // it is still 0.
        UserManager.getManager().setFirstRecharge(false);
        hideLoading();
        AnalyticsManager.getInstance().onEvent("evvelio_gp_success");
        AnalyticsManager.logGooglePay(this, purchase, productId, orderId);
        ToastUtil.showToastRes(R.string.recharge_try_again);
        UserManager.getManager().setGold(gold);
        if (PreferenceUtils.getInt("is_show_bind_dialog", 0) == 0) {
            PreferenceUtils.saveInt("is_show_bind_dialog", 1);
        }
    }
}
