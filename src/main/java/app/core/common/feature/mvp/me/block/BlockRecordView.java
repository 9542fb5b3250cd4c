/*
 * Block list view callbacks beyond the LoadingView ones: onListLoaded gets the response together
 * with an isRefresh flag, which BlockRecordPresenter always sets to true.
 */
package app.core.common.feature.mvp.me.block;

import in.evvelio.videochat.model.BlockListResponse;

import app.module.core.ui.mvp.base.LoadingView;

/**
 * View side of the block list screen.
 */
public interface BlockRecordView extends LoadingView<BlockRecordContract> {
    void onListLoaded(boolean isRefresh, BlockListResponse response);
}
