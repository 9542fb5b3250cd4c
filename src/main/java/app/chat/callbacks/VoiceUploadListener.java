/*
 * Upload listener for a chat voice clip. When its own transfer completes, it builds the URL from
 * the local path, updates the pending message for its timestamp, and sends a VOICE message whose
 * info wraps voicePath. Each state change is logged, and an error marks the pending message
 * through invokeSetTempMessage.
 */
package app.chat.callbacks;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.VoiceMsgInfo;

import im.net.msg.MsgType;

import app.util.FileUtils2;

import common.util.log.Logger;

public class VoiceUploadListener implements TransferListener {

    public final Chat chat;
    public final TransferObserver observer;
    /**
     * path is used to name the uploaded file in the URL, and voicePath goes into the message info.
     */
    public final String path;
    public final long time;
    public final String voicePath;

    public VoiceUploadListener(Chat chat, TransferObserver observer, String path, long time, String voicePath) {
        this.chat = chat;
        this.observer = observer;
        this.path = path;
        this.time = time;
        this.voicePath = voicePath;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {


        // observer must not be null, because its id is read on every state change; other ids and
        // other states send nothing.
        if (id == observer.getId() && state == TransferState.COMPLETED) {
            // Example: bucket "b" and a path whose app file is named "v.amr" give "b/v.amr".
            String url = observer.getBucket() + "/" +
                    FileUtils2.getAppFile(chat, path).getName();
            chat.invokeUpdateMessageStatus(time, url);
            SendTextBean data = new SendTextBean();
            data.msgBody = url;
            data.aid = chat.getAid();
            data.timestamp = time;
            data.msgType = MsgType.MsgContentType.VOICE.getContentType();
            data.msgInfo = new VoiceMsgInfo(voicePath);
            chat.getPresenter().sendText(data);
        }
        // Logged for every state and id, not only completed ones.
        Logger.d(chat.getLogTag(), "onStateChanged: " + id + ", " + state);

    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

    }

    @Override
    public void onError(int id, Exception ex) {
        chat.invokeSetTempMessage(time, "", 1);

    }
}
