/* Stand-in for the Zego LiveRoom SDK (a video-call engine whose JNI library libzegoliveroom.so
 * does not load on a JVM). See ZegoLiveRoom. */
package com.zego.zegoliveroom.constants;

/**
 * Only the level is kept, whereas the SDK's class also derives resolution, bitrate and frame rate
 * from the preset.
 */
public class ZegoAvConfig {
    private final int level;

    /** A preset quality level (0 = lowest). */
    public ZegoAvConfig(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
