/*
 * Drives the message tab of a signed-in app against the test backend, with a Peer as the other
 * user who sends texts, starts a call or shares the conversation. Each test signs in through
 * StartFlow and has the peer act over HTTP. It then opens the tab with openMessageTab and reads
 * rows through row, which skips the adapter's header views. setUp must run Peer.freshApp before
 * any screen exists, and tearDown signs out the chat client and the user before stopping the
 * backend. clickOption finds an entry of an options dialog by its label and taps it.
 */
package in.evvelio.videochat;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.msg.CallsRecord;
import in.evvelio.videochat.activity.mvp.msg.MessageFragment;
import in.evvelio.videochat.activity.mvp.msg.Official;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The message tab from the start: a conversation another user opened, with its unread count;
 * official notices and call records listing what the backend holds; deleting a conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Started fresh for each test and stopped in tearDown; both the app and every Peer talk to
     * this backend.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Gives this test a new EventBus and a zero click-throttle time before any screen is
        // created, so screens from earlier tests receive nothing.
        Peer.freshApp();
        backend = StartFlow.backend();
    }

    @After
    public void tearDown() {
        // The chat client and the user manager are reached through process-wide instances, so both
        // are signed out here or the next test would start signed in.
        chat.connection.ChatManager.getInstance().logout();
        UserManager.getManager().logout();
        backend.stop();
    }

    /** Signs in, lets the peer act, then opens the message tab. */
    static MessageFragment openMessageTab(Main main) {
        // Clicks the tab button and lets the main looper and background work run for 1000 ms. It
        // then looks the fragment up by the tag "tab" followed by the tab index, and nothing here
        // waits for the list itself to load.
        main.tabViews[Main.TAB_MESSAGE].performClick();
        StartFlow.idle(1000);
        return (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_MESSAGE);
    }

    static View row(MessageFragment fragment, int position) {
        RecyclerView list = fragment.recyclerView.getRecyclerView();
        // Adapter positions count header views first, so data row 0 sits at
        // getHeaderLayoutCount(); with one header it is adapter position 1. A row that is not laid
        // out has no view holder, and this line then throws.
        return list.findViewHolderForAdapterPosition(position + fragment.adapter.getHeaderLayoutCount()).itemView;
    }

    @Test
    public void conversationShowsUnreadCountUntilOpened() {
        Peer peer = new Peer(backend, "peer-msg", "Neha");
        Main main = (Main) StartFlow.loginByPhone("acc-msg");
        String me = UserManager.getManager().getUserId();
        // Two texts from the same peer make one conversation whose last text is the second one and
        // whose unread count is 2.
        peer.sendText(me, "hello");
        peer.sendText(me, "are you there?");

        MessageFragment messages = openMessageTab(main);
        View row = row(messages, 0);
        assertEquals("Neha", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("are you there?", ((TextView) row.findViewById(R.id.tip)).getText().toString());
        // The unread badge is kept as the tag of the avatar layout, so the count is read from that
        // tag rather than from a TextView.
        assertEquals(2, ((QBadgeView) row.findViewById(R.id.avatar_layout).getTag()).getBadgeNumber());

        row.performClick();
        // Tapping the row opens Chat for this conversation, and Chat loads both earlier messages.
        Chat chat = (Chat) StartFlow.awaitNext(main);
        StartFlow.idle(1000);
        assertNotNull(ChatTest.rowView(chat, "hello"));
        assertNotNull(ChatTest.rowView(chat, "are you there?"));
        chat.finish();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(chat); // not destroyed here: a later test's refresh (PingEvent) must not reach its list

        // Back on the list (leaving the tab and coming back), the conversation counts as read.
        main.tabViews[Main.TAB_CALL].performClick();
        // Leaving the tab and returning makes the list reload, and the read state is checked after
        // that reload.
        main.tabViews[Main.TAB_MESSAGE].performClick();
        StartFlow.idle(1000);
        assertEquals(0, messages.adapter.getData().get(0).unread);
        // A Peer built from the app's own uid and session makes no new sign-in and asks the
        // backend directly, so the read state is checked on the server as well as in the list.
        assertEquals(0, new Peer(backend, me, "me", UserManager.getManager().getSession()).get("message/unread/get").get("unread").getAsInt());
    }

    @Test
    public void officialNoticesAndCallRecordsListWhatTheBackendHolds() {
        Peer peer = new Peer(backend, "peer-call", "Kiran");
        Main main = (Main) StartFlow.loginByPhone("acc-official");
        String me = UserManager.getManager().getUserId();
        // A call started by the peer to this user with call_type 1 gives the user one call record.
        peer.get("chat/start", "aid", me, "call_type", "1");

        MessageFragment messages = openMessageTab(main);
        // The tab may have loaded before the call record existed, so refresh fetches the counts
        // again.
        messages.refresh();
        StartFlow.idle(1000);
        // A new account holds exactly one official notice, and its text contains "Welcome".
        assertEquals(main.getString(R.string.official_count, 1), messages.officialEntry.getText().toString());
        assertEquals(main.getString(R.string.calls_record_count, 1), messages.callsEntry.getText().toString());

        messages.officialEntry.performClick();
        Official official = (Official) StartFlow.awaitNext(main);
        StartFlow.idle(1000);
        assertEquals(1, Official.getAdapter(official).getData().size());
        assertTrue(StartFlow.visibleTexts(official).toString(), StartFlow.visibleTexts(official).contains("Welcome"));
        // The notice's date reads as the calls record's dates do.
        String date = ((TextView) official.findViewById(R.id.date)).getText().toString();
        // Expects a four-digit year, then two-digit month, day, hour, minute and second, separated
        // by dashes, a space and colons.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        messages.callsEntry.performClick();
        CallsRecord calls = (CallsRecord) StartFlow.awaitNext(main);
        StartFlow.idle(1000);
        assertEquals(1, CallsRecord.getAdapter(calls).getData().size());
        assertTrue(StartFlow.visibleTexts(calls).toString(), StartFlow.visibleTexts(calls).contains("Kiran"));
    }

    @Test
    public void longPressDeletesTheConversation() {
        Peer peer = new Peer(backend, "peer-del", "Ritu");
        Main main = (Main) StartFlow.loginByPhone("acc-del");
        String me = UserManager.getManager().getUserId();
        peer.sendText(me, "bye");

        MessageFragment messages = openMessageTab(main);
        // A long press on the only row opens an options dialog hosted by a DialogFragment.
        row(messages, 0).performLongClick();
        StartFlow.idle(200);
        // Takes the first DialogFragment among Main's fragments; get() throws if none was shown
        // within the 200 ms.
        DialogFragment options = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        assertTrue(clickOption(options.getDialog().getWindow().getDecorView(), "Delete"));
        StartFlow.idle(1000);

        assertTrue(messages.adapter.getData().isEmpty());
        // Queried with the peer's session for aid equal to this user, the backend's message record
        // list must be empty after the deletion.
        assertEquals(0, peer.get("message/record/get", "aid", me).getAsJsonArray("list").size());
        // With the list empty, warningView must be visible.
        assertEquals(View.VISIBLE, messages.warningView.getVisibility());
    }

    /** Clicks the TextView with this text under the view. */
    static boolean clickText(View view, String text) {
        // Searches depth-first in child order and clicks the first TextView whose whole text
        // equals the argument, returning performClick's result. Returns false when nothing
        // matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the option with this text in an options dialog (DialogHelper.showOptionsDialog / showOptionsPopup). */
    static boolean clickOption(View view, String text) {
        // Only a TextView with id menu_item and exactly this text matches. The click goes to the
        // button_bg view found under the same parent, not to the label, and its performClick
        // result is returned.
        if (view.getId() == R.id.menu_item && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.button_bg).performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickOption(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
