/*
 * Tests the store and its payments with a Backend and a signed-in user from StartFlow. Helpers
 * open the store from Me, tap a price to bring up the pay-type sheet, pick an entry by name and
 * wait for what it starts for a result. installApps and installPlayBilling register components in
 * the shadow package manager, and those decide which pay types the sheet offers and where their
 * intents resolve. Gold is checked both in UserManager and on screen, after the test marks an
 * order paid on the backend or deliberately does not.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.store.DaoFactory;
import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store and recharge: from Me the user opens the store, sees the goods and the support
 * contact, and pays through the pay-type sheet; the link each pay type gives is opened as the app
 * opens it, and gold is credited only for an order the payment side reports paid.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private Backend backend;

    /** Each test is a new user on a fresh device: no signed-in user left from the test before. */
    @Before
    public void freshUser() {
        UserManager.sInstance = null;
    }

    @After
    public void stop() {
        // Backend.stop() also runs its listener's stopped(), which shuts the IM server and clears
        // the settings StartFlow set.
        if (backend != null) backend.stop();
        UserManager.sInstance = null; // signed out for the tests that follow
    }

    /** Opens Me and taps its entry of the given type (1 wallet, 2 store, 3 premium); returns what it shows. */
    static Activity meEntry(Main main, int type) {
        // The Me tab is opened by a click, and the 1100 ms lets its menu load and clears the
        // one-tap-per-second rule before the menu tap.
        main.tabViews[Main.TAB_ME].performClick();
        StartFlow.idle(1100);
        RecyclerView menu = main.findViewById(R.id.me_menu);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) menu.getAdapter();
        // The item-click listener is called directly with position type - 1, so type 2 (store) is
        // position 1. The row view passed is null.
        adapter.getOnItemClickListener().onItemClick(adapter, null, type - 1);
        Activity shown = StartFlow.awaitNext(main);
        StartFlow.idle(1000);
        return shown;
    }

    /** The shown view whose text is the given one. */
    static TextView findText(View view, String text) {
        // Depth-first search that skips hidden subtrees; it returns the first view whose text
        // equals the given one, or null when none matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the price of the first good (100 gold) and returns the pay-type sheet's entries. */
    static BaseQuickAdapter<?, ?> openPayTypes(Store store) {
        return openPayTypes(store, "INR$₹98");
    }

    /** Taps the price shown with a good and returns the pay-type sheet's entries. */
    static BaseQuickAdapter<?, ?> openPayTypes(Store store, String price) {
        StartFlow.idle(1100); // the app lets one tap through per second
        // The loop condition itself takes entries off: the plain start queue first, then the
        // for-result queue, until both are empty. This way awaitStarted sees only starts caused by
        // the tap below.
        while (shadowOf(store).getNextStartedActivity() != null || shadowOf(store).getNextStartedActivityForResult() != null) {
            // what was started before this tap
        }
        findText(store.getWindow().getDecorView(), price).performClick();
        StartFlow.idle(100);
        // The sheet is the latest dialog shown; a test that shows another dialog in between would
        // read the wrong one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.evvelio_dialog_pay_info_list);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    static List<String> names(BaseQuickAdapter<?, ?> payTypes) {
        // Entry names in the sheet's order, which is also the position pick() uses.
        return payTypes.getData().stream().map(p -> ((in.evvelio.videochat.model.PayInfo) p).name).collect(java.util.stream.Collectors.toList());
    }

    static void pick(BaseQuickAdapter<?, ?> payTypes, String name) {
        int position = names(payTypes).indexOf(name);
        // The wait comes before the tap because the previous tap (the price) was only 100 ms
        // earlier.
        StartFlow.idle(1100); // one tap per second
        payTypes.getOnItemClickListener().onItemClick(payTypes, null, position);
        StartFlow.idle(1000);
    }

    /** Waits (up to 10 s) for what the activity starts for a result after the pay type was picked. */
    static ShadowActivity.IntentForResult awaitStarted(Activity activity) {
        // Up to 200 rounds of 50 ms, about 10 s.
        for (int i = 0; i < 200; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) return started;
            StartFlow.idle(50);
        }
        throw new AssertionError("nothing started from " + activity);
    }

    /** The device has these apps: a browser with custom tabs and a UPI app (what a phone has). */
    static void installApps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        // The browser activity resolves plain http and https VIEW intents.
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        ComponentName tabs = new ComponentName("com.android.chrome", "com.android.chrome.CustomTabsService");
        // With this service registered the device offers custom tabs, which decides how a web pay
        // page is opened.
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // A chooser activity lets ACTION_CHOOSER intents resolve, which is how the UPI link is
        // started.
        pm.addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(chooser, choose);
    }

    /** The device has Google Play's billing service. */
    static void installPlayBilling() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        pm.addServiceIfNotPresent(billing);
        // Registering the billing service with its BIND action is what makes the store offer Play
        // as a pay type.
        pm.addIntentFilterForService(billing, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    /**
     * The user buys the good with the given price through UPI in the store opened from Me: the
     * UPI app is where the test pays (markPaid) and answers with the order's reference.
     */
    static void buyGoldByUpi(Backend backend, Main main, String price, String pid) {
        Store store = (Store) meEntry(main, 2);
        pick(openPayTypes(store, price), "UPI");
        ShadowActivity.IntentForResult upi = awaitStarted(store);
        // The UPI start is a chooser whose EXTRA_INTENT carries the upi link; the order number is
        // that link's tr parameter.
        String order = ((Intent) upi.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getQueryParameter("tr");
        // The order is marked paid before the result is delivered, so the app's order check finds
        // it paid.
        backend.markPaid(order, pid);
        shadowOf(store).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnRef=" + order));
        StartFlow.idle(1000);
        // The store is closed so that the next purchase opens it again from Me.
        store.finish();
    }

    @Test
    public void storeFromMeSellsGoldThroughUpi() {
        backend = StartFlow.backend();
        installApps();
        Main main = (Main) StartFlow.loginByPhone("acc-store");
        Store store = (Store) meEntry(main, 2);

        List<String> texts = StartFlow.visibleTexts(store);
        // The first good's label and the support contact both have to be among the visible texts;
        // the message lists all of them.
        assertTrue(texts.toString(), texts.contains("100 gold") && texts.contains("support@localhost"));
        BaseQuickAdapter<?, ?> payTypes = openPayTypes(store);
        // No Play billing service on this device: Google Play is not offered.
        assertEquals(List.of("WhatsApp", "PayPal", "UPI", "Paytm"), names(payTypes));
        pick(payTypes, "UPI");

        ShadowActivity.IntentForResult upi = awaitStarted(store);
        // The UPI chooser is started with request code 12345, and receiveResult below answers to
        // that same intent.
        assertEquals(12345, upi.requestCode);
        Uri link = ((Intent) upi.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", link.getScheme());
        String order = link.getQueryParameter("tr");
        // The user pays in the UPI app; it answers with the transaction's reference.
        backend.markPaid(order, "gold_100");
        shadowOf(store).receiveResult(upi.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=" + order));
        StartFlow.idle(1000);

        // Gold is credited only after the backend confirms the order, so both the stored balance
        // and the store's label show 100.
        assertEquals(100, UserManager.getManager().getGold());
        assertEquals("100", store.goldView.getText().toString());
    }

    @Test
    public void payTypesOpenTheirLinksAndUnpaidOrdersGiveNoGold() throws Exception {
        backend = StartFlow.backend();
        installApps();
        Main main = (Main) StartFlow.loginByPhone("acc-links");
        Store store = (Store) meEntry(main, 2);

        // The first pay type opens the backend's pay page in the registered browser package with
        // request code 1.
        pick(openPayTypes(store), "PayPal");
        ShadowActivity.IntentForResult paypal = awaitStarted(store);
        assertEquals(1, paypal.requestCode);
        assertEquals("com.android.chrome", paypal.intent.getPackage());
        assertTrue(paypal.intent.getDataString(), paypal.intent.getDataString().startsWith(backend.baseUrl() + "pay/page?order_id="));

        pick(openPayTypes(store), "Paytm");
        ShadowActivity.IntentForResult paytm = awaitStarted(store);
        assertEquals(2, paytm.requestCode);
        // The next pay type writes pay.html in the app's files folder and opens it through the
        // FileProvider with request code 2; the page has to carry the same pay-page link.
        assertTrue(paytm.intent.getDataString(), paytm.intent.getDataString().startsWith("content://in.evvelio.videochat.FileProvider/"));
        String page = new String(Files.readAllBytes(new File(store.getFilesDir(), "pay/pay.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(page, page.contains(backend.baseUrl() + "pay/page?order_id="));

        pick(openPayTypes(store), "WhatsApp");
        Intent whatsapp = awaitStarted(store).intent;
        // This pay type opens a fixed chat link; no order number is involved.
        assertEquals("https://api.whatsapp.com/send?phone=910000000000", whatsapp.getDataString());

        // The UPI app answers for an order nobody paid: the order check refuses it, no gold.
        pick(openPayTypes(store), "UPI");
        ShadowActivity.IntentForResult upi = awaitStarted(store);
        String order = ((Intent) upi.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getQueryParameter("tr");
        // No markPaid: the UPI answer says SUCCESS, but the backend's order check refuses it.
        shadowOf(store).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnRef=" + order));
        StartFlow.idle(1000);
        assertTrue(ShadowToast.showedToast("order not paid"));
        assertEquals(0, UserManager.getManager().getGold());
    }

    @Test
    public void googlePlayPaysOnlyForAPurchaseMade() {
        backend = StartFlow.backend();
        installPlayBilling();
        Main main = (Main) StartFlow.loginByPhone("acc-play");
        Store store = (Store) meEntry(main, 2);

        BaseQuickAdapter<?, ?> payTypes = openPayTypes(store);
        // With the billing service installed, Play comes first in the sheet.
        assertEquals("Google Play", names(payTypes).get(0));
        pick(payTypes, "Google Play");
        // Play answers that nothing was paid: the cancel message, no gold, nothing kept.
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.recharge_failed)));
        assertEquals(0, UserManager.getManager().getGold());
        assertTrue(DaoFactory.create().getAllPurchases().isEmpty());

        // The test's own purchase: Play completes it and the payment side reports the order paid.
        BillingProcessor.setTestPurchase("gold_100", "{\"orderId\":\"GPA.1\",\"packageName\":\"in.evvelio.videochat\","
                + "\"productId\":\"gold_100\",\"purchaseTime\":1,\"purchaseToken\":\"tok-1\",\"purchaseState\":0}");
        backend.markPaid("GPA.1", "gold_100");
        pick(openPayTypes(store), "Google Play");

        assertEquals(100, UserManager.getManager().getGold());
        assertEquals("100", store.goldView.getText().toString());
        // Still empty after crediting, because the purchase was consumed and not kept.
        assertTrue(DaoFactory.create().getAllPurchases().isEmpty());
        // Consumed: buying the same good again is a new purchase, which Play does not complete.
        pick(openPayTypes(store), "Google Play");
        // A second buy of the same good is not completed, so the balance stays at 100 rather than
        // 200.
        assertEquals(100, UserManager.getManager().getGold());
    }

    @Test
    public void mainBannerOpensTheRechargeScreen() {
        backend = StartFlow.backend();
        Main main = (Main) StartFlow.loginByPhone("acc-banner");
        // The wait clears the one-tap-per-second rule after sign-in before the banner is tapped.
        StartFlow.idle(1100);
        main.findViewById(R.id.quick_tab_container).performClick();
        Activity recharge = StartFlow.awaitNext(main);
        StartFlow.idle(1000);

        // Not a gclid user in the first 24 hours: the plain recharge screen, its first three goods.
        assertEquals(in.evvelio.videochat.activity.RechargeDialog.class, recharge.getClass());
        RecyclerView goods = recharge.findViewById(R.id.evvelio_gp_store_list);
        // The recharge screen's list holds exactly three goods.
        assertEquals(3, goods.getAdapter().getItemCount());
    }
}
