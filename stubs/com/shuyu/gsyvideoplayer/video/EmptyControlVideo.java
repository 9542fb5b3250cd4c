/* Stand-in for GSYVideoPlayer (CarGuo; the ijkplayer engine is native code and the artifacts are not served by Maven Central):
 * (a class from GSYVideoPlayer's sample app) a player without controls, keyed for list rows, that can
 * be muted. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    private String key;
    private boolean muted;

    public EmptyControlVideo(Context context) {
        super(context);
        hideControls();
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideControls();
    }

    private void hideControls() {
        getBackButton().setVisibility(GONE);
        getFullscreenButton().setVisibility(GONE);
        getTitleTextView().setVisibility(GONE);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void muteAudio() {
        muted = true;
    }

}
