/*
 * Calls the block list view makes on its presenter: one to fetch the list and one to release work
 * when the screen goes away.
 */
package app.core.common.feature.mvp.me.block;

/**
 * Presenter side of the block list screen.
 */
public interface BlockRecordContract {
    /** Loads the block list from the start. */
    void loadData();

    void onDestroy();
}
