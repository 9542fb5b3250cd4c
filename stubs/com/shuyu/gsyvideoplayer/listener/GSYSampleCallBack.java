/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * player event callbacks with empty defaults; onAutoComplete also reports onPlayCompleted, the name
 * some app classes override it by. */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onStartPrepared(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
        onPlayCompleted(url, objects);
    }

    public void onPlayCompleted(String url, Object... objects) {
    }

    public void onPlayError(String url, int what, int extra, Object... objects) {
    }
}
