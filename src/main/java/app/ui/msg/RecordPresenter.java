/*
 * All three calls return nothing, so results must reach the view by other means.
 */
package app.ui.msg;

/**
 * Presenter contract for the calls record list.
 */
public interface RecordPresenter {

    void loadData();

    void loadPage(int page);

    void onDestroy();
}
