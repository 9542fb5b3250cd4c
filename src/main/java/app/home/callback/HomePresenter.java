/*
 * Presenter contract for a user's home page: open a call or chat, follow and unfollow with a
 * result callback, block, report, share, and teardown through onDestroy.
 */
package app.home.callback;

import android.content.Context;

public interface HomePresenter {

    void openCall(Context context, String userId, String aid, String subId);

    void openChat(Context context, String aid);

    void showFollowState(String aid, int isFollow);

    void follow(String aid);

    void unFollow(String aid);

    void blockUser(String aid);

    void reportUser(String aid);

    void shareUser(String aid);

    void onFollowResult(boolean success, int isFollow, String msg);

    void onDestroy();
}
