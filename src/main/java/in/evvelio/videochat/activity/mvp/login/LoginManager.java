/*
 * Routes requests to open app screens (wallet, store, recharge, text chat, video calls, quick
 * match, profile and follow lists) to the screens that serve them. Each public entry delegates to
 * a private static helper that builds an Intent or calls the target screen's static starter, and
 * for wallet and store can also finish the calling activity. One lazily created instance is shared
 * through getInstance, and login state is read from UserManager rather than kept here. Most
 * entries carry @SingleClick(userDefine = 1), and handleAccessDenied shows the login dialog when
 * given flag 1.
 */
package in.evvelio.videochat.activity.mvp.login;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import in.evvelio.videochat.activity.RechargeDialog;
import in.evvelio.videochat.activity.RechargeGclidDialog;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;
import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;
import in.evvelio.videochat.activity.mvp.me.block.BlockRecord;
import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;
import in.evvelio.videochat.activity.mvp.me.reply.AutoReply;
import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.activity.mvp.me.wallet.Wallet;
import in.evvelio.videochat.activity.mvp.me.watchlist.Watchlist;
import in.evvelio.videochat.activity.mvp.msg.CallsRecord;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.activity.mvp.video.call.agora.AgoraVideoChat;
import in.evvelio.videochat.activity.mvp.video.call.zego.ZegoVideoChat;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.VChatMsg;

import java.util.ArrayList;

import app.aop.SingleClick;
import app.analytics.AnalyticsManager;
import app.client.core.ui.mvp.login.LoginMarker;
import app.user.UserManager;
import common.util.log.Logger;

/**
 * This class will handle all logged in state check
 * as well as start some activity need be logged in.
 */
public class LoginManager implements LoginMarker {

    /**
     * Filled on the first getInstance call and reused afterwards; the class keeps no other state.
     */
    public static LoginManager instance;

    public static LoginManager getInstance() {
        // The null check is repeated inside the lock so that two threads passing the outer check
        // together still create only one instance.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // Asks UserManager on every call instead of caching the result, so a login or logout
        // elsewhere is seen at once.
        return UserManager.getManager().isLoggedIn();
    }

    // Methods marked with the annotation only run when the user is logged in
    @SingleClick(userDefine = 1)
    @Override
    public void goWallet(FragmentActivity activity, boolean shouldFinish) {
        openWallet(activity, shouldFinish);
    }

    /**
     * Unlike most entries here, this annotation has no userDefine value.
     */
    @SingleClick
    @Override
    public void toHomePage(Context context) {
        Intent intent = new Intent(context, HomePage.class);
        // Always passes the current user's id, so this opens the signed-in user's own home page.
        intent.putExtra("aid", UserManager.getManager().getUserId());
        context.startActivity(intent);
    }

    /**
     * Not annotated, so it opens the given user's home page directly, whatever the login state.
     */
    public void toHomePageWithAid(Context context,String aid){
        Intent intent = new Intent(context, HomePage.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    // Called when the login check fails; flag 1 asks for the login dialog
    public void handleAccessDenied(int clickFlag) {
        // Any flag other than 1 returns without doing anything.
        if (clickFlag == 1) {
            App.getInstance().showLoginDialog();
        }
    }


    @SingleClick(userDefine = 1)
    @Override
    public void videoChat(FragmentActivity activity, VChatMsg vChatMsg) {
        startVideoChat(activity, vChatMsg);
    }


    @SingleClick(userDefine = 1)
    @Override
    public void textChat(Context context, String aid, String name, String head, int gender) {
        openChat(context, aid, name, head, gender);
    }

    /**
     * Not annotated itself; it reaches the annotated goWallet, passing false so the caller stays
     * open.
     */
    @Override
    public void goWalletWithoutFinish(FragmentActivity activity) {
        goWallet(activity,false);
    }


    @SingleClick(userDefine = 1)
    @Override
    public void goFollowers(Context context) {
        openFollowers(context);

    }

    @SingleClick(userDefine = 1)
    @Override
    public void goFollowing(Context context) {
        openFollowing(context);

    }


    @SingleClick(userDefine = 1)
    @Override
    public void goInfoEdit(Context context) {
        openInfoEdit(context);
    }

    @SingleClick(userDefine = 1)
    @Override
    public void quickMatch(Context context, ArrayList<String> matchRTypes) {
        startQuickMatch(context, matchRTypes);
    }

    @SingleClick(userDefine = 1)
    @Override
    public void goCallsRecord(Context context) {
        openCallsRecord(context);
    }

    @SingleClick(userDefine = 1)
    @Override
    public void toStore(FragmentActivity context, boolean shouldFinish) {
        openStore(context, shouldFinish);
    }

    @SingleClick(userDefine = 1)
    @Override
    public void toStore(FragmentActivity activity) {
        // Goes through toStoreWithoutFinish, which calls back into the annotated two-argument
        // toStore with shouldFinish false.
        toStoreWithoutFinish(activity);
    }

    @SingleClick(userDefine = 1)
    @Override
    public void toRecharge(FragmentActivity context,boolean get2000) {
        openRecharge(context,get2000);
    }

    @SingleClick(userDefine = 1)
    @Override
    public void toBlockRecord(Context context) {
        openBlockRecord(context);
    }

    @SingleClick(userDefine = 1)
    @Override
    public void toAutoReply(Context context) {
        openAutoReply(context);
    }


    private static void openStore(FragmentActivity context, boolean shouldFinish) {
        context.startActivity(new Intent(context, Store.class));
        // The Store activity is started before the caller finishes, so finishing here does not
        // cancel that launch.
        if (shouldFinish) {
            context.finish();
        }
    }

    private static void openRecharge(FragmentActivity context, boolean get2000) {
        Intent rechargeIntent;
        // The get2000 flag decides which of the two recharge screens opens, for example true opens
        // RechargeGclidDialog.
        if (get2000) {
            rechargeIntent = new Intent(context, RechargeGclidDialog.class);
        } else {
            rechargeIntent = new Intent(context, RechargeDialog.class);
        }
        context.startActivity(rechargeIntent);
    }

    private void toStoreWithoutFinish(FragmentActivity context) {
        toStore(context, false);
    }

    private static void openBlockRecord(Context context) {
        BlockRecord.startActivity(context);
    }

    private static void openAutoReply(Context context) {
        AutoReply.Companion.startActivity(context);
    }

    private static void openCallsRecord(Context context) {
        CallsRecord.startActivity(context);
    }

    private static void startQuickMatch(Context context, ArrayList<String> matchRTypes) {
        // Female users get the AuQuickMatch screen and everyone else gets AnQuickMatch, both with
        // the same match type list.
        if (UserManager.getManager().isFemale()) {
            AuQuickMatch.start(context, matchRTypes);
        } else {
            AnQuickMatch.launch(context, matchRTypes);
        }
    }

    private static void openInfoEdit(Context context) {
        InfoEdit.start(context, 3);
    }

    private static void openFollowers(Context context) {
        Intent intent = new Intent(context, Watchlist.class);
        // Followers and following share the Watchlist screen; only this "title" extra differs, 1
        // here and 0 in openFollowing.
        intent.putExtra("title", 1);
        context.startActivity(intent);
    }

    private static void openFollowing(Context context) {
        Intent intent = new Intent(context, Watchlist.class);
        intent.putExtra("title", 0);
        context.startActivity(intent);
    }

    private static void openWallet(FragmentActivity activity, boolean shouldFinish) {
        activity.startActivity(new Intent(activity, Wallet.class));
        // As in openStore, the wallet is launched first and only then is the calling activity
        // finished.
        if (shouldFinish) {
            activity.finish();
        }
    }

    private static void startVideoChat(FragmentActivity activity, VChatMsg vChatMsg) {
        Logger.i("VideoChat", "videoChat startActivity");

        // channel 0 is Zego, channel 1 is Agora
        if (vChatMsg.channel == 0) {
            // Both call screens get false as their last argument; a channel other than 0 or 1
            // starts no call screen at all.
            ZegoVideoChat.start3(activity, vChatMsg, false);
        } else if (vChatMsg.channel == 1) {
            AgoraVideoChat.start2(activity, vChatMsg, false);
        }
        // The analytics event is sent even when no call screen was started; type 0 counts as a
        // video chat and any other type as a voice chat, for example type 1 sends the voice event.
        if (vChatMsg.type == 0) {
            AnalyticsManager.getInstance().onEvent("evvelio_chat_video_chat_start");
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_chat_voice_chat_start");
        }
    }

    private static void openChat(Context context,
                                 String aid,
                                 String name,
                                 String head,
                                 int gender) {

        // The target user's aid, gender, name and head are all passed to the Chat screen as
        // string-keyed extras.
        Intent intent = new Intent(context, Chat.class);
        intent.putExtra("aid", aid);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);
        intent.putExtra("head", head);
        context.startActivity(intent);
    }
}
