/*
 * Lists the wallet, store, recharge, chat, matching, follower, profile, call record, block record
 * and auto reply screens that this navigation can open.
 */
package app.client.core.ui.mvp.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import in.evvelio.videochat.model.VChatMsg;

import java.util.ArrayList;

/**
 * Navigation that needs a logged-in user; implemented by LoginManager.
 */
public interface LoginMarker {
    void goWallet(FragmentActivity activity, boolean shouldFinish);
    void toHomePage(Context context);
    void videoChat(FragmentActivity activity, VChatMsg vChatMsg);
    void textChat(Context context, String aid, String name, String head, int gender);
    void goWalletWithoutFinish(FragmentActivity activity);
    void goFollowers(Context context);
    void goFollowing(Context context);
    void goInfoEdit(Context context);
    /**
     * The parameter is an ArrayList rather than a List, so callers must pass that concrete type.
     */
    void quickMatch(Context context, ArrayList<String> matchRTypes);
    void goCallsRecord(Context context);
    void toStore(FragmentActivity context, boolean shouldFinish);
    void toStore(FragmentActivity activity);
    void toRecharge(FragmentActivity context, boolean get2000);
    void toBlockRecord(Context context);
    void toAutoReply(Context context);
}
