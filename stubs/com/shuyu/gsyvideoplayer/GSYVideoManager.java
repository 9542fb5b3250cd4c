/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * keeps the players that have started and releases them all on request. */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<StandardGSYVideoPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    public static void register(StandardGSYVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void unregister(StandardGSYVideoPlayer player) {
        PLAYERS.remove(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(PLAYERS)) player.release();
        PLAYERS.clear();
    }
}
