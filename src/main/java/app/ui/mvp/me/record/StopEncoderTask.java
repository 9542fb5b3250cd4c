/*
 * UI-thread cleanup after the video encoder stops. It resets mStartTime to 0, so the next
 * recording's first frame sets a new start. It then zeroes the button and broadcasts a media scan
 * for outputFile.
 */
package app.ui.mvp.me.record;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import in.evvelio.videochat.widgets.RecordBtn;

public class StopEncoderTask implements Runnable {
    public final EncoderListener listener;
    public StopEncoderTask(EncoderListener listener){this.listener = listener;}
    @Override
    public void run() {
        Log.e(BaseRecordActivity.TAG,"stop encoder success");
        RecordBtn button = this.listener.activity.recordButton;
        BaseRecordActivity.setStartTime(this.listener.activity,0L);
        button.setSecond(0);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(this.listener.activity.outputFile));
        this.listener.activity.sendBroadcast(scanIntent);
    }
}
