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

import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;
import in.evvelio.videochat.activity.mvp.me.store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J14 premium: from Me the user opens premium membership, picks a plan in the buy sheet and pays
 * for it with gold through the backend; without enough gold the backend refuses and the app
 * offers the store.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private Backend backend;

    @Before
    public void freshUser() {
        UserManager.sInstance = null;
    }

    @After
    public void stop() {
        if (backend != null) backend.stop();
        UserManager.sInstance = null; // signed out for the tests that follow
    }

    /** Opens the buy sheet from the membership status button and taps buy on the first plan (7 days, 140 gold). */
    static void buyFirstPlan(PremiumMember premium) {
        StartFlow.idle(1100); // one tap per second
        premium.statusView.performClick();
        StartFlow.idle(1100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView plans = sheet.findViewById(R.id.gold_items_rv);
        assertEquals(3, plans.getAdapter().getItemCount());
        sheet.findViewById(R.id.bottom_cancel).performClick();
        StartFlow.idle(1500);
    }

    @Test
    public void premiumBoughtWithGold() {
        backend = StartFlow.backend();
        StoreTest.installApps();
        Main main = (Main) StartFlow.loginByPhone("acc-premium");
        StoreTest.buyGoldByUpi(backend, main, "INR$₹296", "gold_300");
        assertEquals(310, UserManager.getManager().getGold());

        PremiumMember premium = (PremiumMember) StoreTest.meEntry(main, 3);
        assertFalse(UserManager.getManager().isPremium());
        buyFirstPlan(premium);

        assertTrue(UserManager.getManager().isPremium());
        assertEquals(170, UserManager.getManager().getGold());
    }

    @Test
    public void premiumRefusedWithoutGoldOffersTheStore() {
        backend = StartFlow.backend();
        Main main = (Main) StartFlow.loginByPhone("acc-nogold");
        PremiumMember premium = (PremiumMember) StoreTest.meEntry(main, 3);
        buyFirstPlan(premium);

        assertFalse(UserManager.getManager().isPremium());
        assertEquals(0, UserManager.getManager().getGold());
        // The not-enough-gold dialog: its confirm button opens the store.
        AlertDialog notEnough = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notEnough.isShowing());
        notEnough.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity shown = StartFlow.awaitNext(premium);
        assertEquals(Store.class, shown.getClass());
    }
}
