/*
 * Six void operations to implement; both accept methods take an int talk id.
 */
package app.me.click;

public interface MeView2 {

    void markUnreadRead();

    void getCustomId();

    void fetchUserInfo();

    void acceptVoiceTalk(int talkId);

    void acceptVideoTalk(int talkId);

    void onDestroy();


}
