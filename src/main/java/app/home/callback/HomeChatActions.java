/*
 * Chat actions a view can request: send a gift or message, report a video, follow a user.
 */
package app.home.callback;

public interface HomeChatActions {

    void sendGift(String aid, String gift, int giftId);

    void reportVideo(String message);

    void sendMessage(String message, String sceneId);

    void follow(String aid);
}
