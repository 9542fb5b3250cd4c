/*
 * Process-wide singleton that drives one MediaRecorder and one MediaPlayer for voice messages.
 * startRecording first releases any earlier recorder, then polls the peak amplitude every 100 ms
 * through a main-looper handler and passes a smoothed dB level to the listener until complete,
 * cancel or release stops it. complete and cancel both act on the last started recording, through
 * the shared recorder, path and start time. Playback keeps the current player, its source and its
 * callback, and finishPlayback compares the player that fired with the current one, so only the
 * live player's end is reported.
 */
package app.lib.core.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import common.util.log.Logger;

/**
 * Records chat voice messages with MediaRecorder (one recording at a time) and reports the
 * microphone level while recording; also plays one voice message at a time.
 */
public class MatchHostPresenter {

    /**
     * Called on the main thread about every 100 ms while recording, with the smoothed level; it
     * sinks toward 0 in silence.
     */
    public interface VoiceLevelListener {
        void onVoiceLevelChanged(double signalEMA);
    }

    private static final long LEVEL_INTERVAL_MS = 100;
    private static MatchHostPresenter instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private VoiceLevelListener listener;
    /**
     * Reset to 0 at each start so a new recording does not inherit the last one's level.
     */
    private double signalEMA;

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            // Ends the polling loop, because the task reschedules itself only while a recorder
            // exists.
            if (recorder == null) {
                return;
            }
            int amplitude;
            try {
                // getMaxAmplitude gives the peak since the previous call, so each tick measures
                // only the last interval; a failed read counts as silence.
                amplitude = recorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                amplitude = 0;
            }
            // Level in dB of the peak amplitude, smoothed with an exponential moving average.
            double db = amplitude > 0 ? 20 * Math.log10(amplitude) : 0;
            // Example: starting from 0, a steady amplitude of 1000 (60 dB) gives 24, then 38.4,
            // then 47.04, closing in on 60.
            signalEMA = 0.6 * signalEMA + 0.4 * db;
            if (listener != null) {
                listener.onVoiceLevelChanged(signalEMA);
            }
            handler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    /**
     * Lazily created under the class lock so only one instance exists; all recording and playback
     * state lives on it.
     */
    public static synchronized MatchHostPresenter getInstance() {
        if (instance == null) {
            instance = new MatchHostPresenter();
        }
        return instance;
    }

    /** A new file path under the app's cache directory for the next recording. */
    public String createVoicePath(Context context) {
        File dir = new File(context.getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only builds a path; no file exists until a recorder writes to it.
        return new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
    }

    public void startRecording(String voicePath, VoiceLevelListener levelListener) {
        // Stops any recording and level polling still running, so two recorders never hold the
        // microphone; the earlier path is dropped without deleting its file.
        release();
        path = voicePath;
        listener = levelListener;
        signalEMA = 0;
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start; any other order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
            // Taken only after start succeeds, so complete measures from when audio actually
            // began.
            startTime = System.currentTimeMillis();
            handler.post(levelTask);
        } catch (Exception e) {
            Logger.e("voice record start failed: " + e);
            release();
        }
    }

    /** Stops the recording, keeps the file and returns its length in whole seconds. */
    public int complete() {
        if (recorder == null) {
            return 0;
        }
        // Rounded down to whole seconds: a 2.9 s recording reports 2, anything under one second
        // reports 0.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        // release leaves path set, so the file stays; a cancel after complete would still delete
        // it.
        release();
        return seconds;
    }

    /** Stops the recording and deletes its file. */
    public void cancel() {
        release();
        if (path != null) {
            new File(path).delete();
            path = null;
        }
    }

    public void release() {
        // Can be called at any time and more than once; with no recorder it only stops the polling
        // and drops the listener.
        handler.removeCallbacks(levelTask);
        listener = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no valid audio was recorded yet
            }
            // Runs even when stop threw, so the native recorder is always freed.
            recorder.release();
            recorder = null;
        }
    }

    /** Told once when a played voice message ends or fails. */
    public interface PlaybackCallback {
        void onPlayComplete(boolean isSuccess);
    }

    /**
     * Current playback: player, source and callback are set together in play and cleared together
     * in stopPlayback.
     */
    private MediaPlayer player;
    private String playingUrl;
    private PlaybackCallback playbackCallback;

    /** Plays a voice message from its URL or path, stopping any other one first. */
    public void play(String url, PlaybackCallback callback) {
        // Any earlier message is stopped without its callback being told, because stopPlayback
        // clears the callback first.
        stopPlayback();
        playingUrl = url;
        playbackCallback = callback;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        // The listeners capture this mp rather than the field, so finishPlayback can tell whether
        // an event comes from the player that is still current.
        mp.setOnCompletionListener(m -> finishPlayback(mp, true));
        mp.setOnErrorListener((m, what, extra) -> {
            finishPlayback(mp, false);
            // Returning true marks the error handled, so the completion listener is not called as
            // well.
            return true;
        });
        try {
            mp.setDataSource(url);
            // Playback starts only once async preparation finishes; isPlaying already reports true
            // for this url before that.
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.prepareAsync();
        } catch (Exception e) {
            Logger.e("voice play failed: " + e);
            // A bad source fails here at once and reports false to the callback before play
            // returns.
            finishPlayback(mp, false);
        }
    }

    public boolean isPlaying(String url) {
        // True from the call to play until the message ends, fails or is stopped, including while
        // it is still preparing.
        return player != null && url != null && url.equals(playingUrl);
    }

    /** Stops the message being played; its callback is not told. */
    public void stopPlayback() {
        MediaPlayer mp = player;
        // The fields are cleared before stop and release, so any event fired during teardown no
        // longer matches player and is ignored by finishPlayback.
        player = null;
        playingUrl = null;
        playbackCallback = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mp.release();
        }
    }

    private void finishPlayback(MediaPlayer mp, boolean success) {
        // Ignores events from a player that was already replaced or stopped, so a late completion
        // cannot end or report the current one.
        if (mp != player) {
            return;
        }
        // The callback is read before stopPlayback clears it and is called last, so it may start
        // another play without that play being undone.
        PlaybackCallback callback = playbackCallback;
        stopPlayback();
        if (callback != null) {
            callback.onPlayComplete(success);
        }
    }
}
