/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * the ijk engine's log level setting (8 = silent). */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
    private static int logLevel = 3;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

}
