/*
 * Callbacks the private video presenter uses to report errors, open or close dialogs, prompt a
 * non-premium user, and deliver video info and the results of like, follow and purchase.
 */
package app.main.core.ui.mvp.home.play;

import in.evvelio.videochat.model.VideoInfo;

import app.module.core.ui.mvp.base.BaseView;

/**
 * The private video screen as its presenter sees it.
 */
public interface VideoPayView extends BaseView<VideoPayContract> {

    void onError(int code, String msg);

    /** 1: progress dialog that closes itself after 8 s; 2: loading dialog. */
    void showPopDialog(int type);

    void dismissDialog();

    void showNotPremiumDialog();

    void showVideoInfo(VideoInfo videoInfo);

    void onPraiseSuccess();

    void onFollowSuccess();

    void onPurchased();
}
