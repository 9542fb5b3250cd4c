/*
 * Presenter contract for the comments dialog: submitting a comment, tracking subscriptions and
 * teardown.
 */
package app.comments.dialog;

import in.evvelio.videochat.model.CommentsData;

import io.reactivex.disposables.Disposable;

public interface CommentsPresenter {

    void onDestroy();

    void submitComment(CommentsData data);

    void addSubscription(Disposable disposable);
}
