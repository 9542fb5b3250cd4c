/*
 * Receives encoder start and stop events. For a VideoEncoder only, a start queues EglContextTask
 * on the GL thread and resets the button's seconds on the UI thread.
 */
package app.ui.mvp.me.record;

import lib.camera.encoder.MediaEncoder;
import lib.camera.encoder.VideoEncoder;

public class EncoderListener implements MediaEncoder.Listener {
    public final BaseRecordActivity activity;
    public EncoderListener(BaseRecordActivity rec){
        this.activity = rec;
    }
    @Override
    public void onEncoderStarted(MediaEncoder encoder) {
        if(encoder instanceof VideoEncoder){
            VideoEncoder writer = (VideoEncoder) encoder;
            this.activity.glView.queueEvent(new EglContextTask(this, writer));
            this.activity.runOnUiThread(new ResetSecondTask(this));
        }
    }

    @Override
    public void onEncoderStopped(MediaEncoder encoder) {
        if(encoder instanceof VideoEncoder){
            // The encoder is cleared at once on the calling thread, so frames stop going to the
            // encoder before the UI cleanup in StopEncoderTask runs.
            BaseRecordActivity.setRecorder(this.activity, null);
            this.activity.runOnUiThread(new StopEncoderTask(this));
        }
    }
}
