/*
 * Drives the chat screen end to end under Robolectric against a local backend and IM server. Each
 * test signs in by phone, lets a second account write first, opens the conversation from the
 * message tab, then acts on views found by walking the view tree. Waiting is done by running the
 * main looper in short slices until a condition holds, because HTTP and IM replies arrive on other
 * threads. The fields carry the signed-in user id and the opened Chat across helpers and into
 * tearDown, which unregisters that screen and signs the IM and user managers out before the
 * backend stops.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.msg.MessageFragment;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Text chat from the start: the app user opens the conversation another user began from the
 * message tab, and the two exchange text and a picture; history pages, a message is deleted,
 * translated, and a call is started from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Backend backend;
    private Peer peer;
    /**
     * Set only after sign-in; peer.sendText and history() address the app user by it, so they must
     * not run before openChat has read it.
     */
    private String me;
    /**
     * Kept so tearDown can unregister it from EventBus; it stays null when a test fails before any
     * chat opens, hence the null check there.
     */
    private Chat opened;

    @Before
    public void setUp() {
        Peer.freshApp();
        backend = StartFlow.backend();
        // The other side of every conversation here, signed in on the same backend under its own
        // token.
        peer = new Peer(backend, "peer-chat", "Neha");
    }

    @After
    public void tearDown() {
        if (opened != null) org.greenrobot.eventbus.EventBus.getDefault().unregister(opened); // the screen is not destroyed between tests
        chat.connection.ChatManager.getInstance().logout();
        UserManager.getManager().logout();
        backend.stop();
    }

    /** Signs in by phone; the peer has written first (the given texts); opens the chat from the message tab. */
    private Chat openChat(String account, String... texts) {
        // The texts are wrapped in a Runnable so they are sent only after sign-in has set me;
        // sending them first would address a null id.
        return openChat(account, () -> { for (String text : texts) peer.sendText(me, text); });
    }

    private Chat openChat(String account, Runnable peerWrites) {
        Main main = (Main) StartFlow.loginByPhone(account);
        me = UserManager.getManager().getUserId();
        // The peer writes only after this, so its texts go to the id just read while the app's IM
        // client is connected.
        assertTrue(await(() -> StartFlow.im.isOnline(me), 30000)); // the app's IM client has signed in
        peerWrites.run();
        MessageFragment messages = MessagesTest.openMessageTab(main);
        // Clicks the first row, expected to be the conversation the peer just started.
        MessagesTest.row(messages, 0).performClick();
        Chat chat = (Chat) StartFlow.awaitNext(main);
        opened = chat;
        // Gives the chat a second to load its history before callers read the adapter.
        StartFlow.idle(1000);
        return chat;
    }

    /** Runs the main looper until the condition holds (the IM and HTTP work on their own threads), at most the given time. */
    static boolean await(java.util.function.BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time; with 30000 ms that is about 300 polls of 100 ms. False
        // is returned only when a check fails after the deadline has passed.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            StartFlow.idle(100);
        }
        return true;
    }

    private static void type(Chat chat, String text) {
        // The first shown EditText under the keyboard area; find returns null when none is shown,
        // so this throws if the input is hidden.
        find(chat.keyboardLayout, EditText.class, null).setText(text);
        // Send is matched by its exact label, so renaming that label breaks every test that types.
        find(chat.keyboardLayout, TextView.class, "Send").performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type, String text) {
        // A view matches only if it has the type, is shown, and, when a text is given, is a
        // TextView whose text equals it exactly; a null text accepts the first shown view of the
        // type.
        if (type.isInstance(view) && view.isShown()
                && (text == null || (view instanceof TextView && text.equals(((TextView) view).getText().toString())))) {
            return (T) view;
        }
        // Depth first, children in index order, so the first match in tree order wins; views under
        // a hidden parent fail isShown.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JsonArray history() {
        // The conversation as the server returns it to the peer; the tests read index 0 as the
        // newest message.
        return peer.get("message/record/get", "aid", me).getAsJsonArray("list");
    }

    /** Scrolls the chat to the message with this text and returns the view showing the text, or null if none. */
    static View rowView(Chat chat, String text) {
        List<ChatHistoryResponse.HistoryList> data = chat.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Matches on the adapter's message text, so only the first row with this text is
            // considered.
            if (!text.equals(data.get(i).msg)) continue;
            RecyclerView list = chat.chatRecyclerView.getRecyclerView();
            // Scrolling first makes the recycler bind a holder at that position; otherwise an
            // off-screen row has no holder and the lookup gives null.
            list.scrollToPosition(i);
            StartFlow.idle(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Null when the row is not bound or has no shown TextView with exactly this text.
            return holder == null ? null : find(holder.itemView, TextView.class, text);
        }
        return null;
    }

    /** Lays the chat out on the phone's screen: is a view showing this text with some of its area on the screen? */
    static boolean onScreen(Chat chat, String text) {
        // Unlike rowView this never scrolls, so it tells whether the text is visible where the
        // screen starts.
        StartFlow.layoutPhone(chat);
        TextView view = find(chat.getWindow().getDecorView(), TextView.class, text);
        // getGlobalVisibleRect returns false when no part of the view lies inside the visible
        // window.
        return view != null && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void twoUsersExchangeTextInRealTime() {
        Chat chat = openChat("acc-chat", "hello");
        assertTrue(onScreen(chat, "hello")); // as the chat opens, not scrolled to
        assertNotNull(rowView(chat, "hello"));

        type(chat, "hi Neha");
        StartFlow.idle(1000);
        // Index 0 is the message just typed; msg_type 1 is the type the server records for it.
        JsonObject sent = history().get(0).getAsJsonObject();
        assertEquals("hi Neha", sent.get("msg_body").getAsString());
        assertEquals(1, sent.get("msg_type").getAsInt());
        assertEquals(1, StartFlow.im.pendingFor(peer.uid)); // relayed to the peer's IM, held until it connects

        peer.sendText(me, "how are you?");
        // The chat is not reopened or reloaded here, so the text must reach the adapter while the
        // screen stays open.
        assertTrue(await(() -> chat.adapter.getData().stream().anyMatch(m -> "how are you?".equals(m.msg)), 20000));
        assertNotNull(rowView(chat, "how are you?"));
    }

    /** Picks a small picture from the gallery in the chat's photo panel. */
    private static void pickPicture(Chat chat) throws IOException {
        find(chat.keyboardLayout, TextView.class, "Photo").performClick();
        StartFlow.idle(200);
        DialogFragment options = (DialogFragment) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        // Entry 1 of the photo source options is the one clicked; it is matched by its label in
        // the dialog.
        String gallery = chat.getResources().getStringArray(R.array.photo_source_options)[1];
        assertTrue(MessagesTest.clickOption(options.getDialog().getWindow().getDecorView(), gallery));
        // Grants the permissions the chat asked for after the option was chosen, before the pick
        // intent is read.
        StartFlow.grantRequested(chat);
        StartFlow.idle(200);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        File picture = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Eight bytes, the length the upload test later reads back from the server.
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9});
        }
        // Hands the file back as the chooser's result, the way the system picker would.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void pictureIsUploadedAndSentAsItsUrl() throws IOException {
        Chat chat = openChat("acc-pic", "send a photo");
        pickPicture(chat);
        // Polls up to 100 times, 100 ms each, until the history holds both the peer's text and the
        // picture; a timeout is left to the assertions below.
        for (int i = 0; i < 100 && history().size() < 2; i++) StartFlow.idle(100);

        JsonObject sent = history().get(0).getAsJsonObject();
        // msg_type 3 is what the server records for the picture.
        assertEquals(3, sent.get("msg_type").getAsInt());
        String url = sent.get("msg_body").getAsString();
        // The body is a path that ends in the name of the photo file the chat kept; it is joined
        // to the backend's base URL below.
        assertTrue(url, url.endsWith(chat.photoFile.getName()));
        try (java.io.InputStream in = new java.net.URL(backend.baseUrl() + url).openStream()) {
            assertEquals(8, in.readAllBytes().length); // the picture is in the S3 stand-in at the URL sent
        }

        // S3 cannot be reached: the picture's row is marked failed.
        StartFlow.idle(1000); // past the app's 1 s click throttle
        // Loopback port 1 refuses connections; clearing the cached client and transfer utility
        // makes the uploader build them again with this endpoint.
        System.setProperty("s3.endpoint", "http://127.0.0.1:1");
        app.util.S3Uploader.s3Client = null;
        app.util.S3Uploader.transferUtility = null;
        pickPicture(chat);
        String path = chat.photoFile.getAbsolutePath();
        // The failed row keeps the local file path as its text, and msgstatus 1 marks it.
        assertTrue(await(() -> chat.adapter.getData().stream().anyMatch(m -> path.equals(m.msg) && m.msgstatus == 1), 20000));
    }

    @Test
    public void olderHistoryLoadsWhenScrolledToTheTop() {
        String[] texts = new String[25];
        for (int i = 0; i < texts.length; i++) texts[i] = "line " + i;
        Chat chat = openChat("acc-page", texts);
        // 20 a page: the newest 20 (and the foot row) first, the 5 older ones once the top is reached.
        chat.chatRecyclerView.getRecyclerView().scrollToPosition(0);
        StartFlow.idle(1000);
        assertEquals(26, chat.adapter.getData().size());
        assertEquals("line 0", chat.adapter.getData().get(0).msg);
        assertEquals("line 24", chat.adapter.getData().get(24).msg);
        // False once the older five have loaded and the whole history is in the adapter.
        assertFalse(chat.hasNextPage);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void receivedVoiceMessageShowsItsLength() {
        Chat chat = openChat("acc-voice", () -> {
            JsonObject voice = new JsonObject();
            voice.addProperty("aid", me);
            voice.addProperty("msg_body", backend.baseUrl() + "files/voice.aac");
            voice.addProperty("msg_type", 2);
            JsonObject info = new JsonObject();
            info.addProperty("time", "7");
            voice.add("msg_info", info);
            // Posted as raw JSON: msg_type 2, with the length "7" in msg_info.time.
            peer.post("message/send", voice.toString());
        });
        assertTrue(onScreen(chat, "7\u2033"));
    }

    @Test
    public void longPressDeletesAMessage() {
        Chat chat = openChat("acc-delmsg", "keep", "delete me");
        // A long press opens the chat's PopupWindow, which carries the Delete action.
        rowView(chat, "delete me").performLongClick();
        StartFlow.idle(200);
        PopupWindow popup = chat.popupWindow;
        assertTrue(popup.isShowing());
        assertTrue(MessagesTest.clickText(popup.getContentView(), "Delete"));
        StartFlow.idle(1000);

        assertEquals(null, rowView(chat, "delete me"));
        // The server's copy is checked too: one record is left, and it is "keep".
        assertEquals(1, history().size());
        assertEquals("keep", history().get(0).getAsJsonObject().get("msg_body").getAsString());
    }

    @Test
    public void receivedTextIsTranslated() {
        Chat chat = openChat("acc-translate", "namaste");
        // Climbs from the text view until an ancestor holds the translate icon, because the icon
        // is not inside the text's own parent.
        View row = (View) rowView(chat, "namaste").getParent();
        while (row.findViewById(R.id.iv_translate) == null) row = (View) row.getParent();
        row.findViewById(R.id.iv_translate).performClick();
        StartFlow.idle(1000);
        List<String> texts = StartFlow.visibleTexts(chat);
        // The translation appears as a separate text: the original prefixed with a bracketed tag.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("[") && t.endsWith("] namaste")));
    }

    @Test
    public void hostsAutoReplyShowsInTheOpenChat() {
        // The token is made a host before that account signs in, so the auto-reply saved next
        // belongs to a host.
        backend.hostTokens.add("peer-reply");
        Peer host = new Peer(backend, "peer-reply", "Lata");
        JsonObject reply = new JsonObject();
        reply.addProperty("content_a", "Busy now, call me later");
        host.post("user/update/reply", reply.toString());
        host.get("video/add", "url", "videos/lata.mp4"); // her home page lists a video
        Main main = (Main) StartFlow.loginByPhone("acc-reply-to");
        me = UserManager.getManager().getUserId();
        assertTrue(await(() -> StartFlow.im.isOnline(me), 30000));
        // Reaches the chat from the host's home page rather than the message tab, since the host
        // has not written first.
        in.evvelio.videochat.activity.mvp.main.home.HomePage page = HomePageTest.openHost(main, "Lata");
        HomePageTest.nextClick();
        page.chatButton.performClick();
        Chat chat = (Chat) StartFlow.awaitNext(page);
        opened = chat;
        StartFlow.idle(1000);

        type(chat, "hello Lata");
        // The host never sends this text here; it can only come from the saved auto-reply.
        assertTrue(await(() -> rowView(chat, "Busy now, call me later") != null, 20000));
    }

    @Test
    public void callButtonStartsCallingWait() {
        Chat chat = openChat("acc-call", "call me");
        // Clicks the menu item by its raw resource id.
        shadowOf(chat).clickMenuItem(2131296318);
        StartFlow.idle(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Clicking button_close in the latest dialog is what leads to CallingWait.
        sheet.findViewById(R.id.button_close).performClick();
        Activity waiting = StartFlow.awaitNext(chat);
        assertEquals(CallingWait.class, waiting.getClass());
    }
}
