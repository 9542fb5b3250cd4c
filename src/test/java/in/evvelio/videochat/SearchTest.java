/*
 * Exercises user search against the local backend. openSearch logs in by phone, taps Main's search
 * view, follows the Search activity it starts and waits out the click throttle so the test's first
 * tap counts. The tests type into searchInput, trigger a search with the search button or Enter,
 * wait for the response, then read the adapter, the swipe-refresh state, keyword and the
 * empty-result warning view.
 */
package in.evvelio.videochat;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.stringcare.library.SC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.me.settings.search.Search;
import in.evvelio.videochat.model.UserListResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search users by name from Main. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        StartFlow.forgetUser();
    }

    private static Search openSearch(String account) {
        Main main = (Main) StartFlow.loginByPhone(account);
        main.searchView.performClick();
        // follow returns the activity Main started.
        Search search = (Search) StartFlow.follow(main);
        StartFlow.idle(1100); // clicks closer than 1 s to the last one are dropped (SingleClickAspect)
        return search;
    }

    @Test
    public void searchANameAndOpenTheUser() {
        Search search = openSearch("acc-search");
        search.searchInput.setText("priya");
        search.findViewById(R.id.search).performClick();
        // Waits for the search response to fill mAdapter.
        StartFlow.idle(800);

        List<UserListResponse.SingleChatBean> rows = search.mAdapter.getData();
        // One match for the typed name.
        assertEquals(1, rows.size());
        assertEquals("Priya", rows.get(0).name);

        // A pull reloads the results, and the spinner goes off once they are in.
        StartFlow.layout(search);
        // pull fires the swipe-to-refresh: refreshing is true at once and goes off only after the
        // reload has come back.
        StartFlow.pull(search.recyclerView.getSwipeToRefresh());
        assertTrue(search.recyclerView.getSwipeToRefresh().isRefreshing());
        StartFlow.idle(800);
        assertFalse(search.recyclerView.getSwipeToRefresh().isRefreshing());
        assertEquals("Priya", search.mAdapter.getData().get(0).name);

        StartFlow.layout(search);
        // The row tap must fall more than a second after the last click.
        StartFlow.idle(1100);
        search.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        StartFlow.idle(100);
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        // The row's aid is passed on as the aid extra.
        assertEquals(rows.get(0).aid, home.getStringExtra("aid"));
    }

    /** A blank query is refused with a hint; Enter searches too; a name nobody has shows the empty hint. */
    @Test
    public void blankAndUnknownQueries() {
        Search search = openSearch("acc-search-rules");
        // Whitespace only counts as blank: the search_tip toast shows and the adapter stays empty.
        search.searchInput.setText("   ");
        search.findViewById(R.id.search).performClick();
        StartFlow.idle(300);
        assertEquals(SC.ⲱ(R.string.search_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(search.mAdapter.getData().isEmpty());

        search.searchInput.setText("nobody-here");
        // Down and up are both dispatched, as a real Enter press sends.
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StartFlow.idle(800);
        // keyword holds the text that was searched.
        assertEquals("nobody-here", search.keyword);
        assertTrue(search.mAdapter.getData().isEmpty());
        // With no results the warning view is shown.
        assertEquals(View.VISIBLE, search.warningView.getVisibility());
    }
}
