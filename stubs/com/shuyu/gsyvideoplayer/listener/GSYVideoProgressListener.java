/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * playback progress; ࡃ is the name the app implements onProgress by. */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void ࡃ(int progress, int secProgress, int currentPosition, int duration);
}
