/*
 * Presenter that fetches the block list through the social API and passes it to BlockRecordView.
 * It registers itself with the view on construction, shows the loading state before each request,
 * and keeps the subscription through BasePresenter's addSubscription.
 */
package app.core.common.feature.mvp.me.block;

import androidx.annotation.NonNull;

import app.api.RelationApi;
import app.api.impl.SocialApiImpl;
import app.module.core.ui.mvp.base.BasePresenter;
import app.network.ResponseErrorConsumer;

/**
 * Loads the users the current user has blocked (the list comes in one page).
 */
public class BlockRecordPresenter extends BasePresenter<BlockRecordView> implements BlockRecordContract {
    public final RelationApi mApi = new SocialApiImpl();

    public BlockRecordPresenter(@NonNull BlockRecordView view) {
        super(view);
        // The view is linked to its presenter here, so it can call loadData as soon as
        // construction returns.
        getView().setPresenter(this);
    }

    @Override
    public void loadData() {
        getView().showLoading();
        // Success always reports isRefresh true because the list is a single page. hideLoading is
        // called only on error, so on success ending the loading state is left to onListLoaded.
        addSubscription(mApi.getBlockList().subscribe(
                response -> getView().onListLoaded(true, response),
                new ResponseErrorConsumer() {
                    @Override
                    public void onError(int code, String msg) {
                        getView().hideLoading();
                        getView().onError(code, msg);
                    }
                }));
    }
}
