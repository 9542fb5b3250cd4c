/*
 * View callbacks the comments presenter uses after a post succeeds or fails.
 */
package app.comments.dialog;

import app.module.core.ui.mvp.base.BaseView;

public interface CommentsView extends BaseView<CommentsPresenter> {

    void onCommentSubmitted();

    void hideLoading();
}
