/*
 * Contract for chat screen operations covering history paging, sending text, upload results,
 * translations, user info and teardown.
 */
package app.chat.callbacks;

import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.TranslateAudioBean;
import in.evvelio.videochat.model.TranslateTextBean;

public interface ChatView {

    void getChatHistoryList(int page, String id, boolean reset);

    void sendText(final SendTextBean data);

    void showUploadResult(String url, long timestamp);

    void showTranslateAudio(TranslateAudioBean data);

    void showTranslateText(TranslateTextBean data);

    void fetchUserInfo(String identifier);

    void showUploadedFile(String key);

    void onDestroy();

}
