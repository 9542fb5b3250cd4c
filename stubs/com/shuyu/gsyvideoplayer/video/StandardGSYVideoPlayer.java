/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * the player view with its thumbnail, title, back and fullscreen buttons. The renderer is not
 * available, so no frames are decoded: startPlayLogic() moves to the preparing state and reports
 * onStartPrepared; a clock of its own then prepares the source (onPrepared) and plays it as a clip of
 * CLIP_MILLIS, reporting the progress as it passes and onAutoComplete at its end (unless looping);
 * pause, resume, reset and release change the state the callers read. A double tap
 * (with touch enabled) goes to touchDoubleUp(), which by default toggles pause. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final FrameLayout thumbContainer;
    private View thumbImageView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleTextView;
    private final GestureDetector gestureDetector;
    private final boolean ifCurrentIsFullscreen;

    private int currentState = CURRENT_STATE_NORMAL;
    private String url;
    private boolean cacheWithPlay;
    private File cachePath;
    private Map<String, String> mapHeadData;
    private String title;
    private boolean looping;
    private int bufferPoint;
    private boolean isTouchWiget = true;
    private boolean needShowWifiTip = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean needLockFull;
    private boolean rotateWithSystem = true;
    private GSYSampleCallBack videoAllCallBack;
    private GSYVideoProgressListener progressListener;

    /** Nothing is decoded, so every source plays as a clip of this length. */
    private static final int CLIP_MILLIS = 15000;
    private static final int TICK_MILLIS = 250;
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "gsy-player-clock");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScheduledFuture<?> ticks;
    private int position;

    public StandardGSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, null, fullFlag != null && fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    private StandardGSYVideoPlayer(Context context, AttributeSet attrs, boolean fullscreen) {
        super(context, attrs);
        ifCurrentIsFullscreen = fullscreen;
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbContainer.addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }
        });
    }

    // ---- source ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.cachePath = cachePath;
        this.mapHeadData = mapHeadData;
        this.title = title;
        titleTextView.setText(title);
        currentState = CURRENT_STATE_NORMAL;
        return true;
    }

    // ---- playback state ----

    public void startPlayLogic() {
        if (url == null) return;
        GSYVideoManager.register(this);
        currentState = CURRENT_STATE_PREPAREING;
        bufferPoint = 0;
        position = 0;
        thumbContainer.setVisibility(VISIBLE);
        stopClock();
        ticks = CLOCK.scheduleAtFixedRate(() -> mainHandler.post(this::tick), TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
        if (videoAllCallBack != null) videoAllCallBack.onStartPrepared(url, title, this);
    }

    /** One step of the clock, on the main thread: prepares, then plays on (a paused player waits). */
    private void tick() {
        if (currentState == CURRENT_STATE_PREPAREING) {
            currentState = CURRENT_STATE_PLAYING;
            bufferPoint = 100;
            if (videoAllCallBack != null) videoAllCallBack.onPrepared(url, title, this);
        }
        if (currentState != CURRENT_STATE_PLAYING) return;
        position += TICK_MILLIS;
        if (position >= CLIP_MILLIS) {
            if (looping) {
                position = 0;
            } else {
                stopClock();
                currentState = CURRENT_STATE_AUTO_COMPLETE;
                if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url, title, this);
                return;
            }
        }
        if (progressListener != null) progressListener.onProgress(position * 100 / CLIP_MILLIS, bufferPoint, position, CLIP_MILLIS);
    }

    private void stopClock() {
        if (ticks != null) ticks.cancel(false);
        ticks = null;
    }

    public boolean isInPlayingState() {
        return currentState != CURRENT_STATE_NORMAL && currentState != CURRENT_STATE_AUTO_COMPLETE && currentState != CURRENT_STATE_ERROR;
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPAREING) currentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) currentState = CURRENT_STATE_PLAYING;
    }

    public void onVideoReset() {
        stopClock();
        currentState = CURRENT_STATE_NORMAL;
        bufferPoint = 0;
        thumbContainer.setVisibility(VISIBLE);
    }

    public void release() {
        onVideoReset();
        GSYVideoManager.unregister(this);
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Buffered percentage. */
    public int getBuffterPoint() {
        return bufferPoint;
    }

    // ---- listeners ----

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    // ---- views ----

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbImageView = view;
        if (view.getParent() instanceof FrameLayout) ((FrameLayout) view.getParent()).removeView(view);
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- options ----

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchWiget && gestureDetector.onTouchEvent(event)) return true;
        return super.onTouchEvent(event) || isTouchWiget;
    }

    /** A double tap: toggles pause. */
    protected void touchDoubleUp(MotionEvent e) {
        if (currentState == CURRENT_STATE_PAUSE) onVideoResume();
        else onVideoPause();
    }
}
