/*
 * Receives the successful result of a comment post and notifies the presenter's view that the
 * comment was submitted; the result itself is ignored.
 */
package app.comments.dialog;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class CommentsPostedConsumer implements Consumer<ApiResult> {

    public final CommentsPresenterImpl presenter;

    public CommentsPostedConsumer(CommentsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        presenter.getView().onCommentSubmitted();
    }
}
