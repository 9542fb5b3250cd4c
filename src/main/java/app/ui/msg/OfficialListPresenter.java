/*
 * Operations an official-message screen calls on its presenter: paging with a refresh flag, and
 * teardown.
 */
package app.ui.msg;

public interface OfficialListPresenter {

    void loadPage(boolean refresh, int page);

    void onDestroy();
}
