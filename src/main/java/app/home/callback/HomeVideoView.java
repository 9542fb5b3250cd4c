/*
 * View contract for a video screen driven by a HomeChatActions presenter: video info, empty state,
 * a count, progress, a retry prompt, and coded errors.
 */
package app.home.callback;

import in.evvelio.videochat.model.VideoInfo;

import app.module.core.ui.mvp.base.LoadingView;

public interface HomeVideoView extends LoadingView<HomeChatActions> {
    @Override
    void onError(int errCode, String s);

    void showVideoInfo(VideoInfo listInfo);

    void showEmpty();

    void showCount(int count);

    void showProgress();

    void hideProgress();

    void showRetry();
}
