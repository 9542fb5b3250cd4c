/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * player event callbacks with empty defaults. The app overrides some of them under other names:
 * ⶖ is onPrepared, ᶔ and onPlayCompleted are onAutoComplete; the real-named defaults forward to them. */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onStartPrepared(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
        ⶖ(url, objects);
    }

    public void ⶖ(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
        ᶔ(url, objects);
        onPlayCompleted(url, objects);
    }

    public void ᶔ(String url, Object... objects) {
    }

    public void onPlayCompleted(String url, Object... objects) {
    }

    public void onPlayError(String url, int what, int extra, Object... objects) {
    }
}
