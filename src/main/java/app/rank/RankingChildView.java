/*
 * Contract the ranking page implements: presenter injection, ranking results with a load-more
 * flag, and error messages.
 */
package app.rank;

import in.evvelio.videochat.model.RankResponse;

import app.module.core.ui.mvp.base.BaseView;

public interface RankingChildView extends BaseView<RankListener> {
    void showData(boolean needCheckLoadMore, RankResponse result);


    void onError(String msg);
}
