/*
 * Builds the diamond store screen in code: a balance line, a goods list and a column of contact
 * lines. RechargePresenterImpl binds through setPresenter, which loads goods and contacts. The
 * results come back through callbacks: onGpGoodsLoaded fills the pay types and placeholder prices,
 * updateGooglePrices writes in the Play prices, and showContact builds the contact lines.
 * findBeanByPid maps a Play product id back to its good. The static helpers and accessors let the
 * listener classes passed in here open WhatsApp or Facebook, show the pay-type sheet and read this
 * screen's state.
 */
package in.evvelio.videochat.activity.mvp.me.store;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.RechargeGclidDialog;
import in.evvelio.videochat.activity.mvp.me.wallet.PayInfoAdapter;
import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.model.DiamondGPStoreListBean;
import in.evvelio.videochat.model.DiamondGPStoreResponse;
import in.evvelio.videochat.model.PayInfo;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsManager;
import app.dialog.DialogHelper;
import app.store.purchase.CancelMatchErrorCallback;
import app.store.purchase.ContactEmailClickListener;
import app.store.purchase.CountdownTickConsumer;
import app.store.purchase.HostFetchSuccessConsumer;
import app.store.purchase.MatchDismissListener;
import app.store.purchase.MatchHostPresenter;
import app.store.purchase.MatchRestartConsumer;
import app.store.purchase.PayItemClickListener;
import app.store.purchase.RechargePresenter;
import app.store.purchase.RechargePresenterImpl;
import app.ui.adapter.DiamondStoreAdapter;
import app.user.UserManager;
import app.util.SettingsReader;
import app.util.ToastUtil;

import lib.billing.google.model.ProductDetail;

/**
 * Store screen: the balance, the diamond goods from the server and the support contacts.
 * Tapping a good buys it through Google Play, or, when the server sends other pay types, opens a
 * sheet to pick one (0 Google Play, 1 WhatsApp contact, 2 PayPal, 3 UPI, 4 Paytm). The screen is
 * built in code (no layout for it in res/). The payment steps (PayPal/Paytm custom tabs, the UPI
 * chooser and its result, loading, Google Play success) are RechargeGclidDialog's.
 */
public class Store extends RechargeGclidDialog {
    /**
     * The same list object is given to the goods adapter, so findBeanByPid and updateGooglePrices
     * look at what the adapter holds.
     */
    public final List<DiamondGPStoreListBean> mData = new ArrayList<>();
    /**
     * Set only by showContact; it stays null until the contact loads, and the contact helpers do
     * nothing while it is null.
     */
    public ContactResponse mContact;
    public DiamondStoreAdapter goodsAdapter;
    public TextView goldView;
    public LinearLayout contactLayout;
    /**
     * Created on the first init failure and kept, so later failures show the same dialog again.
     */
    public DialogFragment failureDialog;

    /**
     * Static accessors that let code outside this class read the presenter, contact, goods, pay
     * infos and failure dialog.
     */
    public static RechargePresenter getPresenter(Store store) {
        return store.mPresenter;
    }

    public static ContactResponse getContact(Store store) {
        return store.mContact;
    }

    public static List<DiamondGPStoreListBean> getData(Store store) {
        return store.mData;
    }

    public static List<PayInfo> getPayInfos(Store store) {
        return store.mPayInfos;
    }

    public static DialogFragment getFailureDialog(Store store) {
        return store.failureDialog;
    }

    public static void showPayTypesFor(Store store, DiamondGPStoreListBean bean) {
        store.showPayTypes(bean);
    }

    /** Opens a WhatsApp chat with phone (digits only); without WhatsApp its store page opens. */
    public static void openWhatsAppFor(Store store, String phone) {
        // The phone is put into the URL as given; the contact overload removes any "+", so "+123"
        // becomes "123".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone));
        // Pinning the package means the intent can only go to WhatsApp. If WhatsApp is missing,
        // the exception leads to its store page instead of a chooser.
        intent.setPackage("com.whatsapp");
        try {
            store.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SettingsReader.openAppStorePage(store, "com.whatsapp");
        }
    }

    /** Nothing happens until a contact with a phone number is loaded. */
    public static void openWhatsAppFor(Store store, ContactResponse contact) {
        if (contact != null && !TextUtils.isEmpty(contact.phone)) {
            // replace strips every "+", not only a leading one.
            openWhatsAppFor(store, contact.phone.replace("+", ""));
        }
    }

    /** Opens the contact's Facebook page, in the Facebook app when it can take it. */
    public static void openFacebookFor(Store store, ContactResponse contact) {
        if (contact == null || TextUtils.isEmpty(contact.facebook)) {
            return;
        }
        String web = contact.facebook.startsWith("http") ? contact.facebook : "https://www.facebook.com/" + contact.facebook;
        if (!TextUtils.isEmpty(contact.facebookPageId)) {
            try {
                store.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + contact.facebookPageId)));
                return;
            } catch (ActivityNotFoundException e) {
                // no Facebook app: the web page below
            }
        }
        try {
            store.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        } catch (ActivityNotFoundException e) {
            // Reached only when nothing can open the web link either.
            ToastUtil.showInfoToast(R.string.recharge_processing);
        }
    }

    public void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Does nothing when the clipboard service is unavailable.
            clipboard.setPrimaryClip(ClipData.newPlainText("order", text));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        goldView = new TextView(this);
        // The first value shown is the cached user's gold; it is refreshed after goods load and
        // after a Play purchase.
        goldView.setText(String.valueOf(UserManager.getManager().getGold()));
        root.addView(goldView);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsAdapter = new DiamondStoreAdapter(mData);
        goodsAdapter.setListener(new MatchDismissListener(this));
        list.setAdapter(goodsAdapter);
        // Height 0 with weight 1 lets the goods list take the space between the balance and the
        // contacts.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        contactLayout = new LinearLayout(this);
        contactLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(contactLayout);
        setContentView(root);
        // The presenter binds itself through setPresenter, which loads the goods and the contact.
        new RechargePresenterImpl(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may still be unset, because it binds itself through setPresenter.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /** Built in onCreate, not from a layout. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /** Called again once billing is ready, so the goods are reloaded and their Play prices asked. */
    @Override
    public void setPresenter(RechargePresenter presenter) {
        // Every call, the first one included, loads both the goods and the contact again.
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.loadDiamondStore();
            mPresenter.loadContact();
        }
    }

    /** Lists the pay types whose limit names this good's pid; Google Play only when billing is there. */
    public final void showPayTypes(DiamondGPStoreListBean bean) {
        AnalyticsManager.getInstance().onEvent("evvelio_recharge_show_paytype_dialog");
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.ecrayout_bottom_dialog_pay_info, null);
        RecyclerView payInfoList = view.findViewById(R.id.evvelio_dialog_pay_info_list);
        List<PayInfo> available = new ArrayList<>();
        // A pay info with a null limit, or one whose limit does not contain this good's pid, is
        // never listed. If nothing matches, the sheet opens with an empty list.
        for (PayInfo info : mPayInfos) {
            if (info.limit != null && info.limit.contains(bean.pid)) {
                // Drops Google Play (url_type 0) when the in-app billing service is unavailable on
                // this device.
                if (info.url_type == 0 && !BillingProcessor.isIabServiceAvailable(getApplication())) {
                    continue;
                }
                available.add(info);
            }
        }
        PayInfoAdapter adapter = new PayInfoAdapter(available);
        payInfoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        payInfoList.setAdapter(adapter);
        // The click listener gets the same filtered list the adapter shows, so a tapped position
        // maps to the right pay info.
        adapter.setOnItemClickListener(new PayItemClickListener(this, available, dialog, bean));
        dialog.setContentView(view);
        dialog.show();
    }

    /** One clickable line per contact way the server gave. */
    @Override
    public void showContact(ContactResponse response) {
        mContact = response;
        // Old lines are removed first so a second load does not add duplicates; a null response
        // leaves the section empty.
        contactLayout.removeAllViews();
        if (response == null) {
            return;
        }
        // Lines appear in the order phone, Facebook, email, bbm; addContactLine skips any empty
        // value.
        addContactLine(response.phone, new MatchRestartConsumer(this, response));
        addContactLine(response.facebook, new MatchHostPresenter(this));
        addContactLine(response.email, new ContactEmailClickListener(this, response));
        addContactLine(response.bbm, new CancelMatchErrorCallback(this));
    }

    public final void addContactLine(String value, AutoLinkStyleTextView.NewMatchClickListener listener) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        AutoLinkStyleTextView line = new AutoLinkStyleTextView(this);
        line.setOnClickCallBack(listener);
        line.setText(value);
        contactLayout.addView(line);
    }

    /** Without a loaded contact no contact line is shown. */
    @Override
    public void showDefaultContact() {
        contactLayout.removeAllViews();
    }

    @Override
    public void onGpGoodsLoaded(DiamondGPStoreResponse response) {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_goods_init_success");
        // A null list from the server is treated as no goods.
        List<DiamondGPStoreListBean> goods = response.list != null ? response.list : new ArrayList<>();
        // Placeholder price until updateGooglePrices brings the Play price.
        for (DiamondGPStoreListBean item : goods) {
            // Shows the currency and default price, so currency "USD" with default_price "4.99"
            // reads "USD$4.99".
            item.gpPrice = item.currency + "$" + item.default_price;
        }
        // Pay types are replaced as a whole on every load, so showPayTypes always filters the
        // latest set.
        mPayInfos.clear();
        if (response.mPayInfos != null) {
            mPayInfos.addAll(response.mPayInfos);
        }
        goodsAdapter.update(goods);
        goldView.setText(String.valueOf(UserManager.getManager().getGold()));
    }

    @Override
    public DiamondGPStoreListBean findBeanByPid(String productId) {
        // Matches on googlePlayPid, not pid; returns null when no good has that Play id.
        for (DiamondGPStoreListBean item : mData) {
            if (TextUtils.equals(item.googlePlayPid, productId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void updateGooglePrices(List<ProductDetail> list) {
        // Each detail updates at most the first good with the same Play id; details with no
        // matching good are ignored.
        for (ProductDetail detail : list) {
            for (DiamondGPStoreListBean bean : mData) {
                if (TextUtils.equals(detail.getProductId(), bean.googlePlayPid)) {
                    bean.gpPrice = detail.getPrice();
                    bean.currency = detail.getCurrency();
                    // Play prices are in micros: 4990000 micros becomes "4.99".
                    bean.price = String.valueOf(detail.getPriceMicros() / 1000000d);
                    break;
                }
            }
        }
        // Redraws the whole list once after all prices are written.
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGpPaySuccess(boolean firstCharge, String currency, String price, int gold) {
        // The shared success handling runs first; the balance line then shows the gold amount
        // passed in.
        super.onGpPaySuccess(firstCharge, currency, price, gold);
        goldView.setText(String.valueOf(gold));
    }

    @Override
    public void showPayInitFailure() {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_sdk_init_failed");
        // Which of the two messages is shown depends on whether Google Play services reports
        // SUCCESS.
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        String message = availability != ConnectionResult.SUCCESS ? SC.ⲱ(2131755432) : SC.ⲱ(2131755712);
        if (failureDialog == null) {
            failureDialog = DialogHelper.buildAlertDialog(this,
                    new DialogInterface.OnClickListener[]{new app.store.purchase.HostRetryFunction(this)},
                    new String[]{getString(android.R.string.ok)},
                    SC.ⲱ(2131755602), message, true, "payInitFailure");
        } else {
            failureDialog.show(getSupportFragmentManager(), "payInitFailure");
        }
    }

    /** OK copies the order id and opens the WhatsApp contact; cancel only closes. */
    @Override
    public void showMissingOrderDialog(String orderId) {
        // Listeners and button labels match by index: the first listener belongs to OK and the
        // second to cancel.
        DialogHelper.showAlertDialog(this,
                new DialogInterface.OnClickListener[]{
                        new CountdownTickConsumer(this, orderId),
                        new HostFetchSuccessConsumer(this)},
                new String[]{getString(android.R.string.ok), getString(android.R.string.cancel)},
                SC.ⲱ(2131755404), SC.ⲱ(2131755357), true).show(getSupportFragmentManager(), "missorder");
    }
}
