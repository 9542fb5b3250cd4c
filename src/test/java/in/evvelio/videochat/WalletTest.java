/*
 * Each test signs in a new phone account, opens the wallet as the Me tab's entry 1 through
 * StoreTest.meEntry, and submits order ids with claim. backend.markPaid sets an order to paid the
 * way a finished payment would, and the backend credits a paid order once and then marks it
 * credited. Unlike the other test classes, setUp does not start a server; each test starts its
 * own, so the statement test can stop it midway and clear the field before tearDown runs.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.wallet.MoneyDetail;
import in.evvelio.videochat.activity.mvp.me.wallet.Wallet;
import in.evvelio.videochat.activity.mvp.me.wallet.order.MissOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Wallet: from Me the user opens the wallet with its balance, claims an order that was paid
 * but never credited (missing order), and reads the statement.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Null before a test starts its server, and again after the statement test has stopped it.
     */
    private Backend backend;

    @Before
    public void freshUser() {
        // Clears any signed-in user left by an earlier test before this test signs in.
        UserManager.sInstance = null;
    }

    @After
    public void stop() {
        // Skipped when the test has already stopped the server and cleared the field.
        if (backend != null) backend.stop();
        UserManager.sInstance = null; // signed out for the tests that follow
    }

    /** In the wallet, opens the missing-order screen and submits the order id. */
    static void claim(Wallet wallet, String order) {
        // Each 1100 ms wait puts the next tap past the app's one-second click throttle.
        StartFlow.idle(1100);
        // wallet_2df opens the missing-order screen, as the cast on the next line expects.
        wallet.findViewById(R.id.wallet_2df).performClick();
        MissOrder missOrder = (MissOrder) StartFlow.awaitNext(wallet);
        ((EditText) missOrder.findViewById(R.id.input_amount)).setText(order);
        StartFlow.idle(1100);
        missOrder.findViewById(R.id.submit).performClick();
        // Gives the backend's answer time to arrive and the toast time to show before the screen
        // closes.
        StartFlow.idle(1500);
        // Closes the screen so the wallet is in front again for the next claim.
        missOrder.finish();
    }

    @Test
    public void walletClaimsAMissingOrderAndListsIt() {
        backend = StartFlow.backend();
        Main main = (Main) StartFlow.loginByPhone("acc-wallet");
        // Google Play took the payment, but the app never had it verified (it was closed).
        backend.markPaid("GPA.1234-5678-9012-34567", "gold_100");

        // By this point the order is already paid in the backend for gold_100; entry 1 of the Me
        // tab is the wallet.
        Wallet wallet = (Wallet) StoreTest.meEntry(main, 1);
        // wallet_49c shows the balance, 0 for a new account.
        assertEquals("0", ((TextView) wallet.findViewById(R.id.wallet_49c)).getText().toString());
        // The backend adds gold 100 plus reward_gold 0 (the first product gets 10 × 0) to the
        // balance and records the line "Recharge 100 gold", built from the product's desc "100
        // gold".
        claim(wallet, "GPA.1234-5678-9012-34567");
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.money_patch_done)));

        wallet.findViewById(R.id.wallet_043).performClick(); // the statement item on the wallet's toolbar
        Activity statement = StartFlow.awaitNext(wallet);
        // Gives the statement list time to load before its texts are read.
        StartFlow.idle(1000);
        assertEquals(MoneyDetail.class, statement.getClass());
        // The first argument lists every visible text, so a failure shows what was on screen
        // instead.
        assertTrue(StartFlow.visibleTexts(statement).toString(), StartFlow.visibleTexts(statement).contains("Recharge 100 gold"));
    }

    /** The statement cannot load: its error shows, with the spinner off. */
    @Test
    public void statementThatCannotLoadShowsItsError() {
        backend = StartFlow.backend();
        Main main = (Main) StartFlow.loginByPhone("acc-statement");
        Wallet wallet = (Wallet) StoreTest.meEntry(main, 1);
        // Stopping the server before the statement opens makes its request fail; clearing the
        // field keeps tearDown from stopping it a second time.
        backend.stop();
        backend = null;
        wallet.findViewById(R.id.wallet_043).performClick();
        MoneyDetail statement = (MoneyDetail) StartFlow.awaitNext(wallet);
        StartFlow.idle(1500);
        // The warning view appears when the load fails.
        assertEquals(View.VISIBLE, statement.warningView.getVisibility());
        // The spinner must stop even though the request failed.
        assertFalse(statement.mRecyclerView.getSwipeToRefresh().isRefreshing());
    }

    @Test
    public void onlyAPaidOrderIsCreditedAndOnlyOnce() {
        backend = StartFlow.backend();
        Main main = (Main) StartFlow.loginByPhone("acc-claims");
        Wallet wallet = (Wallet) StoreTest.meEntry(main, 1);

        claim(wallet, "GPA.1234"); // not an order id
        // This toast uses the app's own string resource, not a message from the backend.
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.text_invalid_order_number)));
        claim(wallet, "GPA.1111-2222-3333-44444"); // nobody paid it
        // The backend rejects an id it never stored with "no such order", and the toast shows that
        // message as it is.
        assertTrue(ShadowToast.showedToast("no such order"));
        backend.markPaid("GPA.1111-2222-3333-44444", "gold_100");
        // This claim credits 100 and moves the order from paid to credited.
        claim(wallet, "GPA.1111-2222-3333-44444");
        // A credited order is neither pending nor paid, so the backend only returns the balance
        // and credits nothing.
        claim(wallet, "GPA.1111-2222-3333-44444"); // already credited

        wallet.finish();
        // Opening the wallet again reloads the balance from the backend.
        wallet = (Wallet) StoreTest.meEntry(main, 1);
        // 100, not 200: the second claim added nothing.
        assertEquals("100", ((TextView) wallet.findViewById(R.id.wallet_49c)).getText().toString());
    }
}
