/*
 * The contract the home page presenter drives. It covers the video list, profile, unread and
 * online counts, countdown, coin balance, gifts and online state, plus error, retry, empty and
 * recharge prompts, on top of LoadingView's loading methods.
 */
package app.home.callback;

import in.evvelio.videochat.model.HomePageGiftResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserVideoListResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface HomePageView extends LoadingView<HomePresenter> {
    void showVideoList(boolean isInit, UserVideoListResponse videoInfoResponse);

    void showUserInfo(UserInfoResponse userInfoResponse);

    void showToast(String msg);

    void showUnreadCount(int count);

    void showEmptyState();

    void showOnlineCount(int online);

    void showCountdown(int type, long countdownEnd, long countdownStart);

    void showCoinBalance(int balance);

    void showRetry();

    void showOperationError(int requestType, String msg);

    void setOnlineState(int state);

    void showRechargeDialog();

    void showGifts(HomePageGiftResponse giftResponse);
}
