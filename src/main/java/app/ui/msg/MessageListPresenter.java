/*
 * Operations a message list screen calls on its presenter, including paging and deletion.
 */
package app.ui.msg;

public interface MessageListPresenter {

    void loadData();

    void onDestroy();

    void deleteMessage(String aid);

    void remove(String aid);

    void loadPage(int page);

    void getCustomId();
}
