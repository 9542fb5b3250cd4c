/*
 * Drives the rank tab against a local backend seeded so that one sender has bought gold and sent
 * one host a single 10-gold rose. setUp logs the sender in, credits a paid order, reads the first
 * host of the hot list and sends the gift as an encrypted body. Each test then logs in as a
 * different phone account, opens the tab and reads the boards' period pages through pages and
 * page. Because exactly one gift exists, every board read holds one row. tearDown stops the
 * backend and forgets the user.
 */
package in.evvelio.videochat;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.stringcare.library.SC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.rank.RankingChildFragment;
import app.rank.RankingFragment;
import app.rank.RankingFragment2;
import app.util.DesUtil;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.model.RankResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rank tab (boards by hour, day and week) from the gifts users send. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private Backend backend;
    /**
     * aid and display name of the first hot-list host, the one who receives the rose; board rows
     * are compared against them.
     */
    private String host, hostName;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        // Another user buys gold (a test's own payment) and sends a host a rose (10 gold) today.
        String session = StartFlow.api(backend, null, "/user/login", "{\"type\":1,\"token\":\"rank-sender\",\"name\":\"Sender\"}").get("session").getAsString();
        // The order must be marked paid on the backend before the patch call reports it, so the
        // sender has gold to spend on the gift.
        backend.markPaid("rank-order", "gold_100");
        StartFlow.api(backend, session, "/pay/order/patch?order_id=rank-order&order_type=1", null);
        // The receiver is whoever the backend lists first on page 1 of the hot list, not a fixed
        // account.
        JsonObject first = StartFlow.api(backend, session, "/chat/list/hot?model=0&page=1", null).getAsJsonArray("list").get(0).getAsJsonObject();
        host = first.get("aid").getAsString();
        hostName = first.get("name").getAsString();
        // The body is encrypted with the app's key string, so the backend reads it as it would a
        // client request; giftid 1 with number 1 is the single rose.
        StartFlow.api(backend, session, "/gift/send",
                DesUtil.encrypt("{\"giftid\":1,\"aid\":\"" + host + "\",\"number\":1}", SC.ⲱ(R.string.des_crypt_key), false));
    }

    @After
    public void tearDown() {
        backend.stop();
        StartFlow.forgetUser();
    }

    /** The shown rank pages: board type -> the child pages ("h", "d", "w") created for it. */
    private static List<RankingChildFragment> pages(Main main, int type) {
        List<RankingChildFragment> out = new ArrayList<>();
        // Main finds each tab fragment by the tag "tab" plus the tab index.
        RankingFragment rank = (RankingFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_RANK);
        for (Fragment board : rank.getChildFragmentManager().getFragments()) {
            // Every child of a matching board is cast to RankingChildFragment, so any other kind
            // of child would fail the cast.
            if (board instanceof RankingFragment2 && RankingFragment2.getType((RankingFragment2) board) == type) {
                for (Fragment f : board.getChildFragmentManager().getFragments()) out.add((RankingChildFragment) f);
            }
        }
        return out;
    }

    private static RankingChildFragment page(Main main, int type, String pos) {
        // Pages are matched by mPos, the period letter; the first match wins.
        for (RankingChildFragment f : pages(main, type)) if (pos.equals(f.mPos)) return f;
        // Fails when the board has not created that period page, for example before the pager has
        // moved to it and idled.
        throw new AssertionError("no page " + type + "/" + pos);
    }

    @Test
    public void rankTabShowsTheHostAndOpensItsHomePage() {
        Main main = (Main) StartFlow.loginByPhone("acc-rank");
        main.tabViews[Main.TAB_RANK].performClick();
        // Gives the tab's rank request time to return and fill the adapters.
        StartFlow.idle(1500);

        // The first board opens on its day page: the host who received the rose leads it.
        RankingChildFragment day = page(main, 2, "d");
        List<RankResponse.RankBean> board = day.mAdapter.getData();
        assertEquals(1, board.size());
        assertEquals(hostName, board.get(0).username);
        // gold is the received total: one rose of 10 gold.
        assertEquals(10, board.get(0).gold);

        // The list must be laid out before the RecyclerView can hand back a holder for position 0.
        StartFlow.layout(main);
        day.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartFlow.idle(100);
        // Robolectric records started activities rather than launching them; the next one recorded
        // should be the host's page.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        assertEquals(host, home.getStringExtra("aid"));
    }

    /** Board 1 counts the senders; board 3 has no hour page and opens on its week page. */
    @Test
    public void boardsAndPeriods() {
        Main main = (Main) StartFlow.loginByPhone("acc-rank-boards");
        main.tabViews[Main.TAB_RANK].performClick();
        StartFlow.idle(500);
        RankingFragment rank = (RankingFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_RANK);
        // Pager index 1 is the board the assertions call type 1; its pages are read only after the
        // switch and the wait.
        RankingFragment.getViewPager(rank).setCurrentItem(1);
        StartFlow.idle(1500);
        List<RankResponse.RankBean> senders = page(main, 1, "d").mAdapter.getData();
        assertEquals(1, senders.size());
        assertEquals("Sender", senders.get(0).username);

        RankingFragment.getViewPager(rank).setCurrentItem(2);
        StartFlow.idle(1500);
        List<String> periods = new ArrayList<>();
        for (RankingChildFragment f : pages(main, 3)) periods.add(f.mPos);
        // Sorted because the fragment manager's order is not the order asserted.
        java.util.Collections.sort(periods);
        assertEquals(List.of("d", "w"), periods);
        List<RankResponse.RankBean> week = page(main, 3, "w").mAdapter.getData();
        assertEquals(1, week.size());
        // The week board is checked by aid rather than by name.
        assertEquals(host, week.get(0).aid);
    }
}
