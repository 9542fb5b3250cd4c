/*
 * After video playback completes, calls the superclass handler and then makes the record screen's
 * video player visible.
 */
package app.ui.mvp.me.record;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;

import app.util.ViewUtils;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class PlaybackCompletionCallback extends GSYSampleCallBack {

    public final CountdownFinishConsumer finishConsumer;

    public PlaybackCompletionCallback(CountdownFinishConsumer consumer){
        this.finishConsumer = consumer;
    }

    @Override
    public void onPlayCompleted(String url, Object... objects) {
        super.onPlayCompleted(url, objects);
        ViewUtils.setVisibility(VideoRecord.accessVideoPlayer(this.finishConsumer.record), View.VISIBLE);
    }
}
