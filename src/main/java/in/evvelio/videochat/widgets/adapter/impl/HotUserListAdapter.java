/*
 * Binds a hot-user row: cover image, name marks, host level, online status, badges, and either an
 * inline video preview or the still cover. Each bind picks the path from item.isPlayVideo and
 * UserListFragment.isPlayable. playVideo swaps a fresh player into the videoPoster container, and
 * showCover removes any player and reloads the image. Both paths release and remove an existing
 * player first, so a recycled row holds at most one.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;
import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;
import in.evvelio.videochat.model.UserListResponse;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.ui.adapter.HotUserVideoPlayListener;
import app.ui.adapter.VideoBufferListener;
import app.user.UserManager;
import app.util.TextViewDrawables;
import app.util.ViewUtils;
import in.evvelio.videochat.R;

public class HotUserListAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    /**
     * Loaded from resources on the first bind and reused after that; it is indexed by anchorLevel
     * minus one.
     */
    public String[] levelNames;

    public HotUserListAdapter() {
        super(R.layout.e96item_hot_list_singlechat);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        helper.itemView.setVisibility(View.VISIBLE);
        helper.getView(R.id.videoPlayer).setWillNotDraw(false);
        ImageRequest request = new ImageRequest.Builder()
                .setPlaceholder(R.drawable.info_edit_header_view_holder_1c6)
                .setDuration(1000)
                .setUrl(item.head)
                .setCenterCrop()
                .setImageView((ImageView) helper.getView(R.id.videoPlayer))
                .build();
        ImageLoaderProxy.getInstance().load(mContext, request);
        helper.setText(R.id.hot_user_list_adapter_496, item.name);
        if (item.isPremium){
            TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.hot_user_list_adapter_496), R.drawable.hot_user_list_adapter_2e7);
        }else {
            TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.hot_user_list_adapter_496), -1);
        }
        // For a female current user, VIP level 1 or 2 replaces the end drawable set just above,
        // and other VIP states keep the premium result.
        if (UserManager.getManager().isFemale()) {
            if (item.isVip && item.vipLevel == 1) {
                TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.hot_user_list_adapter_496), R.drawable.hot_user_list_adapter_106);
            } else if (item.isVip && item.vipLevel == 2) {
                TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.hot_user_list_adapter_496), R.drawable.hot_user_list_adapter_155);
            }
        }

        if (levelNames == null)//初始化一次
            levelNames = mContext.getResources().getStringArray(R.array.host_level_names);
        // The label shows only when the current user's VIP level is 2 and anchorLevel lies in
        // 1..length. With 5 names, anchorLevel 5 reads index 4, while 0 or 6 hide the label.
        if (UserManager.getManager().getVipLevel() == 2 && item.anchorLevel <= levelNames.length && item.anchorLevel-1>=0){
            ViewUtils.setVisibility(helper.getView(R.id.hot_user_list_adapter_266), View.VISIBLE);
            String levelName = levelNames[item.anchorLevel-1];
            ViewUtils.setText((TextView) helper.getView(R.id.hot_user_list_adapter_266), levelName);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.hot_user_list_adapter_266), View.GONE);
        }
        int img;
        // Statuses 0 to 2 map to an icon and a SC label. Other values use 0 for the image and keep
        // the previous label.
        switch (item.status){
            case 0:
                img = R.drawable.hot_user_list_adapter_203;
                helper.setText(R.id.hot_user_list_adapter_45e, SC.ⲱ(2131755250));
                break;
            case 1:
                helper.setText(R.id.hot_user_list_adapter_45e, SC.ⲱ(2131755738));
                img = R.drawable.hot_user_list_adapter_0ff;
                break;
            case 2:
                img = R.drawable.hot_user_list_adapter_17e;
                helper.setText(R.id.hot_user_list_adapter_45e, SC.ⲱ(2131755245));
                break;
            default:
                img = 0;
                break;
        }
        // virtual_online 1 overrides any status other than 1 with the status-1 label and icon, so
        // status 2 with virtual_online 1 displays like status 1.
        if(item.status != 1 && item.virtual_online == 1) {
            helper.setText(R.id.hot_user_list_adapter_45e, SC.ⲱ(2131755738));
            img = R.drawable.hot_user_list_adapter_0ff;
        }
        helper.setImageResource(R.id.hot_user_list_adapter_218, img);
        helper.setGone(R.id.hot_user_list_adapter_416, item.is_top);
        helper.setGone(R.id.hot_user_list_adapter_232, item.is_new);
        helper.setGone(R.id.hot_user_list_adapter_065, item.m_left > 0 && item.gender == 1);

        // Only items flagged for playback that the fragment also reports as playable get a video;
        // every other bind falls back to the cover.
        if(item.isPlayVideo && UserListFragment.isPlayable(item)){
            playVideo(helper,item);
        }else{
            showCover(helper,item);
        }

        // Taps on the cover view are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.videoPlayer);
    }

    public void playVideo(BaseViewHolder helper, UserListResponse.SingleChatBean item){
        helper.setVisible(R.id.videoPlayer,true);
        //释放容器中已有的播放器
        FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.videoPoster);
        // Any player already in the container is released and removed before a new one is added. A
        // failed cast or release is swallowed, and the views are still removed.
        if(frameLayout.getChildCount()>0){
            try {
                EmptyControlVideo gsyBaseVideoPlayer = (EmptyControlVideo) frameLayout.getChildAt(0);
                gsyBaseVideoPlayer.release();
            }catch (Throwable e){}
            frameLayout.removeAllViews();
        }
        EmptyControlVideo gsyBaseVideoPlayer = new EmptyControlVideo(mContext);
        gsyBaseVideoPlayer.setId(R.id.hot_user_list_adapter_171);
        frameLayout.addView(gsyBaseVideoPlayer,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The listeners receive the adapter, player, item and holder, so they can act on this row
        // when buffering or playback events arrive.
        if(!gsyBaseVideoPlayer.getCurrentPlayer().isInPlayingState()){
            gsyBaseVideoPlayer.getCurrentPlayer().setNeedShowWifiTip(false);
            gsyBaseVideoPlayer.getCurrentPlayer().setRotateViewAuto(false);
            gsyBaseVideoPlayer.getCurrentPlayer().setLockLand(true);
            gsyBaseVideoPlayer.setRotateWithSystem(false);
            gsyBaseVideoPlayer.getCurrentPlayer().setGSYVideoProgressListener(new VideoBufferListener(this, gsyBaseVideoPlayer,item,helper));
            gsyBaseVideoPlayer.getCurrentPlayer().setLockLand(false);
            gsyBaseVideoPlayer.getCurrentPlayer().setNeedLockFull(false);
            gsyBaseVideoPlayer.getCurrentPlayer().setVideoAllCallBack(new HotUserVideoPlayListener(this, gsyBaseVideoPlayer,item,helper));
        }
        // Render and show types are static settings in GSYVideoType, so they apply to every player
        // created afterwards, not only this row.
        GSYVideoType.setRenderType(1);
        GSYVideoType.setShowType(4);

        // The key is set to the item's aid, which ties the player to that user.
        gsyBaseVideoPlayer.setKey(item.aid);//player的唯一标识

        gsyBaseVideoPlayer.getCurrentPlayer().setUp(item.video_url, true, null, null, "");
        // After setUp with the item's video URL, playback starts at once and canPlay is then
        // cleared on the item.
        gsyBaseVideoPlayer.getCurrentPlayer().startPlayLogic();

        item.canPlay = false;
    }

    public void showCover(BaseViewHolder helper, UserListResponse.SingleChatBean item){
        // Clearing isPlayVideo makes later binds of this item take the cover path until something
        // sets the flag again.
        item.isPlayVideo = false;
        FrameLayout frameLayout = (FrameLayout) helper.getView(R.id.videoPoster);
        if(frameLayout.getChildCount()>0){
            try {
                EmptyControlVideo gsyBaseVideoPlayer = (EmptyControlVideo) frameLayout.getChildAt(0);
                gsyBaseVideoPlayer.release();
            }catch (Throwable e){}
            frameLayout.removeAllViews();
        }

        //加载封面
        helper.setVisible(R.id.videoPlayer,true);
        helper.getView(R.id.videoPlayer).setWillNotDraw(false);
        ImageRequest request = new ImageRequest.Builder()
                .setPlaceholder(R.drawable.info_edit_header_view_holder_1c6)
                .setDuration(1000)
                .setUrl(item.head)
                .setCenterCrop()
                .setImageView((ImageView) helper.getView(R.id.videoPlayer))
                .build();
        ImageLoaderProxy.getInstance().load(mContext, request);
        // The video container is hidden last, after the cover image has been requested.
        helper.setVisible(R.id.videoPoster,false);
    }
}
