/*
 * Runs on the UI thread when the video encoder starts and sets the record button's seconds to
 * zero.
 */
package app.ui.mvp.me.record;

public class ResetSecondTask implements Runnable {
    public final EncoderListener listener;
    public ResetSecondTask(EncoderListener encoderListener){
        this.listener = encoderListener;
    }
    @Override
    public void run() {
        this.listener.activity.recordButton.setSecond(0);
    }
}
