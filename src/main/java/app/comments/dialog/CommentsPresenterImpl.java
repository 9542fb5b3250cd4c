/*
 * Posts a comment through the user API and routes the outcome to the view: success calls
 * onCommentSubmitted, failure hides loading.
 */
package app.comments.dialog;

import androidx.annotation.NonNull;

import in.evvelio.videochat.model.CommentsData;

import app.api.UserApi;
import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class CommentsPresenterImpl extends BasePresenter<CommentsView> implements CommentsPresenter {

    public UserApi mApi = new UserRepository();

    public CommentsPresenterImpl(@NonNull CommentsView view) {
        super(view);
        // Registers itself with the view, so the view can call back into this presenter.
        getView().setPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void submitComment(CommentsData data) {
        // Subscribes at once; the consumer and error handler each hold this presenter and reach
        // the view through getView().
        Disposable disposable = mApi.postComment(data).subscribe(
                new CommentsPostedConsumer(this),
                new CommentsErrorHandler(this)
        );
        addSubscription(disposable);
    }
}
