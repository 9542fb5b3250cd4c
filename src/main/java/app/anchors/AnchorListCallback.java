/*
 * Declares teardown and two item-display calls, one keyed by a last id and one by type and page.
 */
package app.anchors;

public interface AnchorListCallback {

    void onDestroy();

    void showItems(boolean isRefresh, int lastId);

    void showItemsPaged(boolean isRefresh, int type, int page);
}
