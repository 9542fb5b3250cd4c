/*
 * Robolectric tests for gifts in the chat, run against the local backend and IM server. openChat
 * signs in and can credit the signed-in user with gold through a Peer built on the app's own
 * session. It has the peer say hi so a conversation exists, opens it and waits until every gift is
 * unpacked. sendGift taps the keyboard's gift button and clicks a grid item, and gold reads a
 * balance back from the backend. tearDown undoes the EventBus registration and both logins so
 * tests stay independent.
 */
package in.evvelio.videochat;

import android.app.Dialog;
import android.widget.GridView;


import com.google.gson.JsonObject;
import com.stringcare.library.SC;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.api.impl.GiftApiImpl;
import app.gift.send.GiftFileUtils;
import app.gift.send.GiftResult;
import app.user.UserManager;
import app.util.DesUtil;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.msg.MessageFragment;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.GiftSystemBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Gifts in the chat from the start: the gift list from the backend with each gift's zip
 * downloaded, MD5-checked and unpacked; sending one (the body encrypted with the app's key) takes
 * the price in gold and reaches the other user; a gift received arrives over the IM socket; not
 * enough gold takes the pay path (code 82); a zip whose MD5 does not match is not unpacked.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    private Backend backend;
    private Peer peer;
    private String me;
    private Chat opened;

    @Before
    public void setUp() {
        Peer.freshApp();
        backend = StartFlow.backend();
        peer = new Peer(backend, "peer-gift", "Neha");
    }

    @After
    public void tearDown() {
        if (opened != null) org.greenrobot.eventbus.EventBus.getDefault().unregister(opened); // the screen is not destroyed between tests
        chat.connection.ChatManager.getInstance().logout();
        UserManager.getManager().logout();
        backend.stop();
    }

    private Chat openChat(String account, int rechargeGold) {
        Main main = (Main) StartFlow.loginByPhone(account);
        me = UserManager.getManager().getUserId();
        assertTrue(ChatTest.await(() -> StartFlow.im.isOnline(me), 30000)); // the app's IM client has signed in
        // The Peer is built with the app's own uid and session, so the recharge credits the
        // signed-in user.
        if (rechargeGold > 0) new Peer(backend, me, "me", UserManager.getManager().getSession()).recharge("gold_" + rechargeGold);
        peer.sendText(me, "hi");
        MessageFragment messages = MessagesTest.openMessageTab(main);
        MessagesTest.row(messages, 0).performClick();
        Chat chat = (Chat) StartFlow.awaitNext(main);
        opened = chat;
        // Waits up to 100 rounds of 100 ms until the list is non-empty and every gift has status
        // 2; an empty list keeps the loop waiting.
        for (int i = 0; i < 100 && (chat.giftList.isEmpty() || !chat.giftList.stream().allMatch(g -> g.status == 2)); i++) StartFlow.idle(100);
        return chat;
    }

    /** Opens the gift panel from the keyboard's gift button and clicks the gift at this position of the first page. */
    private static void sendGift(Chat chat, int position) {
        ChatTest.find(chat.keyboardLayout, android.widget.TextView.class, "Gift").performClick();
        GridView page = chat.mRecyclerView.pages.get(0);
        // The position doubles as the item id passed to the click.
        page.performItemClick(page.getChildAt(position), position, position);
        StartFlow.idle(1000);
    }

    private int gold(String uid, String session) {
        // The balance comes back in the gift list response's gold field.
        return new Peer(backend, uid, "", session).get("gift/list").get("gold").getAsInt();
    }

    @Test
    public void giftsAreDownloadedAndOneIsSentToThePeer() {
        Chat chat = openChat("acc-gift", 100);
        assertEquals(6, chat.giftList.size());
        for (GiftSystemBean gift : chat.giftList) {
            assertEquals(gift.gname, 2, gift.status);
            // Gifts of type 0 unpack directly under their rid folder; other types get an extra
            // folder named after the gift.
            String dir = GiftFileUtils.GIFT_DIR + gift.rid + File.separator + (gift.type == 0 ? "" : gift.gname + File.separator);
            assertTrue(dir, new File(dir + gift.gname + File.separator + gift.gname + ".txt").exists());
        }

        GiftSystemBean rose = chat.giftList.get(0);
        sendGift(chat, 0);

        String session = UserManager.getManager().getSession();
        // With 100 gold and a price of 10, the test waits until the balance reads 90.
        assertTrue(ChatTest.await(() -> gold(me, session) == 100 - rose.price, 20000));
        assertEquals(1, peer.get("gift/profile", "aid", peer.uid).getAsJsonArray("list").get(0).getAsJsonObject().get("number").getAsInt());
        assertTrue(StartFlow.im.pendingFor(peer.uid) >= 1); // the gift push waits for the peer's IM
        // Type 21 marks a gift message; the sent gift must become the last item in the chat.
        assertTrue(ChatTest.await(() -> chat.adapter.getData().get(chat.adapter.getData().size() - 1).msgType == 21, 20000));
    }

    @Test
    public void giftFromThePeerArrivesInTheOpenChat() {
        Chat chat = openChat("acc-gift-in", 0);
        // The peer needs its own gold before the backend lets it send a gift.
        peer.recharge("gold_300");
        int before = chat.adapter.getData().size();
        JsonObject gift = new JsonObject();
        gift.addProperty("giftid", chat.giftList.get(1).rid);
        gift.addProperty("number", 1);
        gift.addProperty("aid", me);
        // The body is sent encrypted to Base64 with the key read from the app's string resources.
        peer.post("gift/send", DesUtil.encryptToBase64(gift.toString(), SC.ⲱ(R.string.des_crypt_key)));
        assertTrue(ChatTest.await(() -> chat.adapter.getData().size() > before, 20000));

        // Exactly one new item, a gift from the peer, must be added.
        assertEquals(before + 1, chat.adapter.getData().size());
        assertEquals(21, chat.adapter.getData().get(before).msgType);
        assertEquals(peer.uid, chat.adapter.getData().get(before).fromUid);
        assertTrue(ChatTest.await(() -> StartFlow.im.pendingFor(me) == 0, 20000)); // acked by the app
    }

    @Test
    public void notEnoughGoldTakesThePayPath() {
        Chat chat = openChat("acc-gift-poor", 0);
        sendGift(chat, 0);

        // With no gold credited in openChat, sending fails with this toast and a pay dialog.
        assertTrue(ChatTest.await(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()), 20000));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        // Nothing reaches the peer's gift profile when the sender cannot pay.
        assertEquals(0, peer.get("gift/profile", "aid", peer.uid).getAsJsonArray("list").size());
    }

    @Test
    public void zipWithWrongMd5IsNotUnpacked() {
        Chat chat = openChat("acc-gift-md5", 0);
        GiftSystemBean bean = chat.giftList.get(2);
        File dir = new File(GiftFileUtils.GIFT_DIR + bean.rid);
        // A checksum that differs from the downloaded zip's makes the query refuse to unpack it.
        bean.md5 = "0123456789abcdef0123456789abcdef";

        GiftResult result = new GiftApiImpl().queryGiftSystem(bean).blockingFirst();
        // 10002 is the status this query returns for the rejected checksum.
        assertEquals(10002, result.status);
        assertFalse(new File(dir, bean.gname).exists());
        assertTrue(new File(dir, bean.rid + ".gift").exists()); // downloaded, then refused

        // An empty URL makes the query fail instead of downloading, with code 10004 on the
        // ApiException.
        bean.url = "";
        try {
            new GiftApiImpl().queryGiftSystem(bean).blockingFirst();
            throw new AssertionError("no url, no download");
        } catch (RuntimeException expected) {
            assertEquals(10004, ((in.evvelio.videochat.http.exception.ApiException) expected).getCode());
        }
    }
}
