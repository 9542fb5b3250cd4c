/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * (a class from GSYVideoPlayer's sample app) releases every player of the list screens. */
package com.shuyu.gsyvideoplayer.video;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class CustomManager {
    public static void clearAllVideo() {
        GSYVideoManager.releaseAllVideos();
    }
}
