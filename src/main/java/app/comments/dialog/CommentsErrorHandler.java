/*
 * Handles a failed comment post by logging the error code and message, then telling the
 * presenter's view to hide its loading state.
 */
package app.comments.dialog;

import app.network.ResponseErrorConsumer;
import common.util.log.Logger;

public class CommentsErrorHandler extends ResponseErrorConsumer {

    public final CommentsPresenterImpl presenter;

    public CommentsErrorHandler(CommentsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.e("code = " + code + ", msg = " + msg);
        presenter.getView().hideLoading();
    }
}
