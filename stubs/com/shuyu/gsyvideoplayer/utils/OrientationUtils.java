/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * switches the activity between portrait and landscape for a player and reports the current one. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean enabled = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public int getScreenType() {
        return screenType;
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (!enabled) return;
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    public void releaseListener() {
        enabled = false;
    }
}
