/*
 * Watches playback progress of a hot-user video preview and either restarts playback once or shows
 * the poster, depending on buffering and the item's canPlay flag.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.adapter.impl.HotUserListAdapter;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class VideoBufferListener implements GSYVideoProgressListener {
    public final HotUserListAdapter adapter;
    public final EmptyControlVideo video;
    public final UserListResponse.SingleChatBean data;
    public final BaseViewHolder helper;

    public VideoBufferListener(HotUserListAdapter adapter, EmptyControlVideo video, UserListResponse.SingleChatBean data, BaseViewHolder helper) {
        this.adapter = adapter;
        this.video = video;
        this.data = data;
        this.helper = helper;
    }

    @Override
    public void onProgress(int currentPosition, int percent, int currentSegment, int totalSegment) {


        // Nothing happens until the buffer point exceeds 40. The first such call for an item whose
        // canPlay is false resets and restarts the player and sets canPlay, so the restart happens
        // once per data item.
        if (video.getCurrentPlayer().getBuffterPoint()>40) {
            if (false==data.canPlay) {
                video.getCurrentPlayer().onVideoReset();
                video.getCurrentPlayer().startPlayLogic();
                data.canPlay=true;
            }else {
                // Later calls with a position from 1 to 7 show the poster and mark the player view
                // with setWillNotDraw(true).
                if (currentPosition>0 && currentPosition<8) {
                    helper.setVisible(R.id.videoPoster,true);
                    helper.getView(R.id.videoPlayer).setWillNotDraw(true);

                }
            }
        }
    }
}
