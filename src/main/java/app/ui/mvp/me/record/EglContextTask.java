/*
 * Runs on the GL thread, queued there by EncoderListener, so eglGetCurrentContext returns the
 * renderer's context. Setting that context on the encoder before publishing it as frameRecorder
 * means deliverFrame never draws into an encoder that has no context.
 */
package app.ui.mvp.me.record;

import android.opengl.EGL14;

import lib.camera.encoder.VideoEncoder;

public class EglContextTask implements Runnable {
    public final EncoderListener listener;
    public final VideoEncoder writer;

    public EglContextTask(EncoderListener encoderListener, VideoEncoder rec){
        listener = encoderListener;
        writer = rec;
    }

    @Override
    public void run() {
        writer.setEglContext(((EGL14.eglGetCurrentContext())));
        BaseRecordActivity.setRecorder(this.listener.activity, this.writer);
    }
}
