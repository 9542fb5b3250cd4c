package app.ui.mvp.me.record;

import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;
import u423c.u1241.ud08.ud08_2;

public class CountdownFinishConsumer implements ud08_2<Long> {

    public final VideoRecord record;
    public CountdownFinishConsumer(VideoRecord record){
        this.record = record;
    }
    @Override
    public void accept(Long aLong) {
        record.showLoading();
        // outputFile is set only once startRecording has run, so without a recording nothing is
        // played.
        if (record.outputFile != null) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            GSYVideoType.setRenderType(GSYVideoType.TEXTURE);
            VideoRecord.getVideoPlayer(this.record).getBackButton().setVisibility(View.INVISIBLE);
            VideoRecord.getVideoPlayer(this.record).getCurrentPlayer().setLooping(true);
            VideoRecord.getVideoPlayer(this.record).setUp("file://" + record.outputFile.getAbsolutePath(), false, "");
            VideoRecord.getVideoPlayer(this.record).startPlayLogic();
            VideoRecord.getVideoPlayer(this.record).getFullscreenButton().setVisibility(View.INVISIBLE);
            // The completion callback shows the player again once playback ends.
            VideoRecord.getVideoPlayer(this.record).setVideoAllCallBack(new PlaybackCompletionCallback(this));
        }
    }
}
