package app.followers.view;

/**
 * Listens to user actions from the UI ({@link FollowersFragment}), retrieves the data and updates
 * the UI as required.
 */
public interface FollowersPresenter {

    /**
     * Gets the followers list and updates the UI.
     *
     * @param forceUpdate   true when the list is loaded from the first page again
     * @param loadMore      the page number to load
     */
    void getFollowersList(boolean forceUpdate, int loadMore);

    /**
     * Takes the aid of the row whose follow control was tapped while it is currently followed.
     */
    void unFollow(String aid);

    /**
     * Takes the aid of the row whose follow control was tapped while it is not followed.
     */
    void follow(String aid);

    void onDestroy();

}
