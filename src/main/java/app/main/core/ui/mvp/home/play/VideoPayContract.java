/*
 * Presenter operations for the private video screen: following, liking, loading a video's details
 * and buying it, each keyed by string ids.
 */
package app.main.core.ui.mvp.home.play;

/**
 * Actions the private video screen asks of its presenter.
 */
public interface VideoPayContract {

    void follow(String aid);

    /** type 1 likes the video, 0 takes the like back. */
    void sendPraise(String userId, String vid, int type);

    void loadVideoInfo(String videoId);

    void purchaseVideo(String userId, String videoId);
}
