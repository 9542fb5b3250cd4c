/*
 * Error handler for the recommended-users request that falls back to loading the same page of the
 * following list as a refresh.
 */
package app.anchors;

import app.network.ResponseErrorConsumer;

public class PageErrorCallback extends ResponseErrorConsumer {
    public final UserListPresenter presenter;
    public final int page;
    public final int pageSize;

    public PageErrorCallback(UserListPresenter presenter, int page, int pageSize) {
        super();
        this.presenter = presenter;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(int code, String msg) {
        // Reuses the page and size captured at construction, so the fallback asks for exactly the
        // page that failed.
        UserListPresenter.requestPage(presenter, true, page, pageSize);
    }
}
