/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * which engine class the players use. */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager = IjkPlayerManager.class;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }

}
