/*
 * Upload listener for a chat image. When the transfer completes, it builds the image URL, updates
 * the pending message that carries this listener's timestamp, and sends an IMAGE message with that
 * URL through the presenter. An upload error marks the same pending message through
 * invokeSetTempMessage.
 */
package app.chat.callbacks;

import android.util.Log;

import java.io.File;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.SendTextBean;

import im.net.msg.MsgType;

public class ImageUploadListener implements TransferListener {


    public final Chat chat;
    public final TransferObserver observer;
    public final long time;

    public ImageUploadListener(Chat chat, TransferObserver observer, long time) {
        this.chat = chat;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {

        // Only COMPLETED is acted on; every other state is ignored, and the transfer id is not
        // checked.
        if (state == TransferState.COMPLETED) {
            // The URL uses the file name of this observer's uploaded path.
            String url = observer.getBucket() + "/" +
                    new File(observer.getAbsoluteFilePath()).getName();
            Log.d(chat.getLogTag(), "onStateChanged: " + url);
            // The status update and the sent message both use the same time, so they refer to the
            // same pending message.
            chat.invokeUpdateMessageStatus(time, url);

            SendTextBean data = new SendTextBean();
            data.msgBody = url;
            data.msgType = MsgType.MsgContentType.IMAGE.getContentType();
            data.aid = chat.getAid();
            data.timestamp = time;
            chat.getPresenter().sendText(data);
        }

    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public void onError(int id, Exception ex) {
        // As for voice: the pending message for this time is marked failed.
        chat.invokeSetTempMessage(time, "", 1);
    }
}
