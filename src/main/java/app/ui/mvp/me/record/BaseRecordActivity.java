/*
 * Shows a camera preview through a GLSurfaceView and records it to an MP4 file. When the GL
 * surface is created, the camera preview starts. Camera frames then arrive in onFrameReceived and
 * are passed to deliverFrame, which draws each one into the current VideoEncoder if there is one.
 * startRecording builds a VideoMuxer and an encoder. The encoder becomes frameRecorder only after
 * EncoderListener reports that it has started, and is cleared again when it stops. Subclasses
 * supply the camera controller and a no-argument onCreate hook, and the small Runnable classes in
 * this package reach the shared fields through the static accessors.
 */
package app.ui.mvp.me.record;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import in.evvelio.videochat.widgets.RecordBtn;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import in.evvelio.videochat.R;

import app.ui.mvp.me.record.render.CameraRenderer;
import app.util.FileUtils2;
import app.util.NotchUtils;
import app.util.ToastUtil;
import lib.camera.CameraController;
import lib.camera.encoder.MediaEncoder;
import lib.camera.encoder.VideoEncoder;
import lib.camera.encoder.VideoMuxer;
import lib.camera.gl.util.GlUtil;
import lib.camera.util.DateUtil;
import lib.camera.util.RecordConfig;

public abstract class BaseRecordActivity extends AppCompatActivity
        implements CameraRenderer.Callback, SensorEventListener, CameraController.FrameCallback,
            CameraController.EventCallback {

    public static final String TAG = "\u05e8";

    /**
     * Replaced by each startRecording call; StopEncoderTask later reads it to have the finished
     * file scanned.
     */
    public File outputFile;
    public GLSurfaceView glView;
    public RecordBtn recordButton;
    public CameraRenderer glRenderer;
    public CameraController cameraController;
    /**
     * Set from the GL thread by EglContextTask and cleared from the encoder-stopped callback;
     * deliverFrame reads it, and while it is null, frames are not recorded.
     */
    public VideoEncoder frameRecorder;
    /**
     * Non-null from startRecording until stopRecording clears it.
     */
    public VideoMuxer mediaEncoder;

    public SensorManager sensorManager;
    public Sensor accelerometer;
    /**
     * Copy target for frames when directMode is off, reused across frames.
     */
    public byte[] frameBuffer;
    /**
     * Calls onFocusChanged(false) when run.
     */
    public final Runnable resetFocusTask = new ResetFocusTask(this);

    /**
     * When true, frame data goes straight to processFrame; when false, it is copied into
     * frameBuffer first. Volatile so onFrameReceived sees a change made from another thread.
     */
    public volatile boolean directMode = true;

    public Handler mHandler = new Handler(Looper.getMainLooper());
    // 录制时间
    public volatile long mStartTime = 0;

    public final MediaEncoder.Listener encoderListener = new EncoderListener(this);

    public abstract CameraController createCameraController();

    /**
     * Subclass hook, called last in onCreate(Bundle), after the view, renderer, sensor and camera
     * controller exist.
     */
    public abstract void onCreate();

    /**
     * Posted by scheduleFocusReset; asks the renderer for a new frame.
     */
    public Runnable focusTask = new StopProgressTask(this);

    /**
     * These static accessors let the helper Runnables in this package set or read the fields; each
     * setter returns the value it stored.
     */
    public static VideoEncoder setRecorder(BaseRecordActivity recordActivity, VideoEncoder recorder) {
        recordActivity.frameRecorder = recorder;
        return recorder;

    }

    public static long getStartTime(BaseRecordActivity recordActivity) {
        return recordActivity.mStartTime;
    }

    public static long setStartTime(BaseRecordActivity recordActivity, long mStartTime) {
        recordActivity.mStartTime = mStartTime;
        return mStartTime;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a screen with a notch the fullscreen flag is cleared; the screen is kept on while
        // this activity shows.
        if(NotchUtils.hasNotch(this)) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.e4gctivity_fu_base);

        glView = findViewById(R.id.gl_view);
        // The GLES version must be set before setRenderer; with the when-dirty render mode the
        // view draws only when a frame is requested.
        glView.setEGLContextClientVersion(2);
        glRenderer = new CameraRenderer(this,glView,this);
        glView.setRenderer(glRenderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The controller is created before the subclass hook runs, so the hook can use it.
        cameraController = createCameraController();
        onCreate();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The renderer is paused and then destroyed here, and created and then resumed in
        // onResume, so each pause/resume pair rebuilds it; the accelerometer is only listened to
        // while resumed.
        sensorManager.unregisterListener(this);
        glRenderer.onPause();
        glRenderer.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        glRenderer.onCreate();
        glRenderer.onResume();
        sensorManager.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
    }

    // overrided methods
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float px = event.values[0];
            float py = event.values[1];
            float pz = event.values[2];
            // If both x and y are within ±3, the previous orientation is kept. Otherwise the
            // larger axis decides: for x = -8, y = 2, x wins and is negative, giving 180; for x =
            // 1, y = 9.5, y wins and is positive, giving 90.
            if ((Math.abs(px) > 3.0f) || (Math.abs(py) > 3.0f)) {
                if (Math.abs(px) > Math.abs(py)) {
                    cameraController.setOrientation((px > 0.0f) ? 0 : 180);
                } else {
                    cameraController.setOrientation((py > 0.0f) ? 90 : 270);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Camera preview is started from this GL callback, so it begins only after the surface has
        // been created.
        this.cameraController.startPreview();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(super.onTouchEvent(event)) return true;
        shouldConsumeTouch();
        return false;
    }

    public boolean shouldConsumeTouch() {
        return true;
    }

    public void onClick(View v) {

    }

    /**
     * Names the file after the app name and the current date, creates the muxer and a VideoEncoder
     * sized to the renderer's video size, then prepares and starts the muxer. The encoder instance
     * is not stored here; it becomes frameRecorder only once encoderListener reports that it
     * started. An IOException is only logged.
     */
    public void startRecording() {
        ToastUtil.show("start record");

        try {
            String originName = getString(R.string.app_name)+"_"+DateUtil.getCurrentDate()+".mp4";
            outputFile = new File(RecordConfig.VIDEO_DIR, FileUtils2.buildVideoName(originName));
            mediaEncoder = new VideoMuxer(outputFile.getAbsolutePath());
            new VideoEncoder(mediaEncoder,this.encoderListener,
                    glRenderer.getVideoWidth(),glRenderer.getVideoHeight());
            mediaEncoder.prepare();
            mediaEncoder.startRecording();
        } catch (final IOException e) {
            Log.e(TAG, "startCapture:", e);
        }
    }

    public void stopRecording() {
        ToastUtil.show("stop record");
        // Clearing mediaEncoder makes a repeated call a no-op; frameRecorder and mStartTime are
        // reset later by the encoder callbacks.
        if (mediaEncoder != null) {
            mediaEncoder.stopRecording();
            mediaEncoder = null;
        }
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        this.cameraController.setPreviewSize(width, height);
    }

    @Override
    public void onCameraResume() {
        this.cameraController.resumePreview();
    }


    @Override
    public void onPreviewMeasured(final double width, final double height) {
        runOnUiThread(new PreviewSizeTask(this));
    }

    @Override
    public void onRecordStopped(int errorNo) {
        runOnUiThread(new NoOpTask(this));
    }

    @Override
    public int onFrameReceived( byte[] frameData, int format, int frameWidth, int frameHeight,
                                float[] transform,long timestamp){


        // With directMode off and null data, rot stays 0 and deliverFrame still runs.
        int rot = 0;
        if(directMode){
            rot = this.cameraController.processFrame(frameData,format,frameWidth,frameHeight);
        }else if(frameData != null){
            // The buffer is reallocated only when it is null or the frame length changes, for
            // example from 460,800 to 1,382,400 bytes; otherwise the same array is overwritten.
            if(this.frameBuffer == null||this.frameBuffer.length != frameData.length){
                frameBuffer = new  byte[frameData.length];
            }
            System.arraycopy(frameData,0,frameBuffer,0,frameData.length);
            rot = this.cameraController.processBufferedFrame(this.frameBuffer, frameWidth, frameHeight);
        }

        // The camera timestamp is divided by RecordConfig.TIMESTAMP_UNIT before delivery, so
        // mStartTime and the elapsed value shown on the button use that unit.
        deliverFrame(rot, transform, timestamp/RecordConfig.TIMESTAMP_UNIT);

        return rot;
    }


    /**
     * Removing the task before posting it keeps at most one focusTask pending on the view; a null
     * view does nothing.
     */
    public void scheduleFocusReset(@Nullable View snackbar) {

        if (snackbar != null) {
            snackbar.removeCallbacks(focusTask);
            snackbar.post(focusTask);
        }
    }

    public void onFocusChanged(boolean focused) {

    }

    /**
     * frameRecorder is read once into a local because other threads set and clear it. The first
     * timestamp after a reset becomes mStartTime: frames at 1500 and 4500 give TimeUpdateTask
     * elapsed values of 0 and then 3000.
     */
    public void deliverFrame(int rot,float[] transform,long timestamp){
        VideoEncoder rec = this.frameRecorder;
        if(rec != null){
            rec.drawFrame(rot,transform,GlUtil.IDENTITY_MATRIX);
            if(this.mStartTime == 0){
                this.mStartTime = timestamp;
            }
            runOnUiThread(new TimeUpdateTask(this,timestamp));
        }

    }

}
