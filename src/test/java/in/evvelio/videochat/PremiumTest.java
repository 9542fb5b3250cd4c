/*
 * Buys premium membership on the PremiumMember screen with the gold balance the test backend
 * holds. Each test starts its own backend and clears the UserManager instance before and after, so
 * gold and premium state do not carry between tests. buyPlan drives the plan sheet for both tests.
 * One test first buys gold through StoreTest's UPI flow, then checks the balance and expiry after
 * a 30-day plan; the other buys with no gold and follows the refusal dialog to Store.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.network.ApiClient;
import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;
import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.model.PersonalInfoResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Premium: from Me the user opens premium membership, picks a plan in the buy sheet and pays
 * for it with gold through the backend; without enough gold the backend refuses and the app
 * offers the store.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private Backend backend;

    @Before
    public void freshUser() {
        // Clearing the static instance leaves no signed-in user from an earlier test.
        UserManager.sInstance = null;
    }

    @After
    public void stop() {
        if (backend != null) backend.stop();
        UserManager.sInstance = null; // signed out for the tests that follow
    }

    /** Opens the buy sheet from the membership status button, picks a plan (7, 30 or 90 days) and taps buy. */
    static void buyPlan(PremiumMember premium, int position) {
        // The app ignores a second tap within one second, so 1100 ms pass before each tap.
        StartFlow.idle(1100); // one tap per second
        premium.statusView.performClick();
        StartFlow.idle(1100);
        // Takes the most recent dialog shown after the status tap as the plan sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView plans = sheet.findViewById(R.id.gold_items_rv);
        assertEquals(3, plans.getAdapter().getItemCount());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) plans.getAdapter();
        // Calls the item listener directly with a null view, which selects the plan at this
        // position without tapping a row.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        // Sends the purchase by tapping the sheet's bottom_cancel view; the 1500 ms wait lets the
        // backend answer and the balance update.
        sheet.findViewById(R.id.bottom_cancel).performClick();
        StartFlow.idle(1500);
    }

    @Test
    public void premiumBoughtWithGold() {
        backend = StartFlow.backend();
        StoreTest.installApps();
        Main main = (Main) StartFlow.loginByPhone("acc-premium");
        StoreTest.buyGoldByUpi(backend, main, "INR$₹296", "gold_300");
        StoreTest.buyGoldByUpi(backend, main, "INR$₹296", "gold_300");
        // Two gold_300 purchases leave 620 gold, enough for the 550-gold plan.
        assertEquals(620, UserManager.getManager().getGold());

        PremiumMember premium = (PremiumMember) StoreTest.meEntry(main, 3);
        assertFalse(UserManager.getManager().isPremium());
        buyPlan(premium, 1); // 30 days, 550 gold

        assertTrue(UserManager.getManager().isPremium());
        // 620 − 550 leaves 70 gold.
        assertEquals(70, UserManager.getManager().getGold());
        // The expiry line counts the days left (29 or 30), not the perpetual text.
        PersonalInfoResponse.PremiumInfo info = ApiClient.getApiService().getMyInfo().blockingFirst().getData().mPremiumInfo;
        // end is in seconds, so it is scaled to ms before subtracting. The difference is divided
        // by 86 400 000 and truncated, so a 30-day term that began moments ago gives 29, and it
        // gives 30 only if end lies a full 30 days or more ahead.
        long daysLeft = (info.end * 1000 - System.currentTimeMillis()) / 86400000L;
        assertTrue(String.valueOf(daysLeft), daysLeft == 29 || daysLeft == 30);
        assertEquals(premium.getString(R.string.ends_with_number_of_days, daysLeft), premium.expireView.getText().toString());
    }

    @Test
    public void premiumRefusedWithoutGoldOffersTheStore() {
        backend = StartFlow.backend();
        Main main = (Main) StartFlow.loginByPhone("acc-nogold");
        PremiumMember premium = (PremiumMember) StoreTest.meEntry(main, 3);
        // A new account has 0 gold, so even the first plan is refused.
        buyPlan(premium, 0);

        assertFalse(UserManager.getManager().isPremium());
        assertEquals(0, UserManager.getManager().getGold());
        // The not-enough-gold dialog: its confirm button opens the store.
        AlertDialog notEnough = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notEnough.isShowing());
        notEnough.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button opens Store on top of the premium screen.
        Activity shown = StartFlow.awaitNext(premium);
        assertEquals(Store.class, shown.getClass());
    }
}
