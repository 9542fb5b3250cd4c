/*
 * When the countdown observable emits, it hides loading and, if a recording file exists, plays it
 * back in the record screen's video player. The player is set to full screen with texture
 * rendering, looping, hidden back and fullscreen buttons, and a callback that runs when playback
 * completes.
 */
package app.ui.mvp.me.record;

import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;
import io.reactivex.functions.Consumer;

public class CountdownFinishConsumer implements Consumer<Long> {

    public final VideoRecord record;
    public CountdownFinishConsumer(VideoRecord record){
        this.record = record;
    }
    @Override
    public void accept(Long aLong) {
        record.hideLoading();
        if (record.outputFile != null) {
            // GSYVideoType's show and render settings are static, so they are set before setUp for
            // this player to pick them up.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            GSYVideoType.setRenderType(GSYVideoType.TEXTURE);
            VideoRecord.accessVideoPlayer(this.record).getBackButton().setVisibility(View.INVISIBLE);
            VideoRecord.accessVideoPlayer(this.record).getCurrentPlayer().setLooping(true);
            VideoRecord.accessVideoPlayer(this.record).setUp("file://" + record.outputFile.getAbsolutePath(), false, "");
            VideoRecord.accessVideoPlayer(this.record).startPlayLogic();
            VideoRecord.accessVideoPlayer(this.record).getFullscreenButton().setVisibility(View.INVISIBLE);
            VideoRecord.accessVideoPlayer(this.record).setVideoAllCallBack(new PlaybackCompletionCallback(this));
        }
    }
}
