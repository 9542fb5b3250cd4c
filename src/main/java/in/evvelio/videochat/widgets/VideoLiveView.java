/*
 * This FrameLayout renders video for two engines. On channel 1 it attaches a SurfaceView from
 * RtcEngine to AgoraEngine, as local video when publishing or as remote video when playing. On
 * channel 0 it hands a TextureView to VideoCallEngine for preview, play and publish by string
 * stream id. The fields channel, streamId, zegoStreamId and publishing record what the view
 * currently shows. resume() uses them to rebuild the Agora surface, and swapWith() uses them to
 * exchange roles between two views. Setting an Agora stream removes all children and drops
 * mTextureView, and getTextureView() recreates one on demand.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.evvelio.videochat.R;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import app.videochat.presenter.AgoraEngine;
import app.videochat.presenter.VideoCallEngine;

/*
    SDK使用代码封装在该view中
 */
public class VideoLiveView extends FrameLayout {
    public TextureView mTextureView;
    /**
     * When false, Agora surfaces get setZOrderOnTop(true) and setZOrderMediaOverlay(true); when
     * true, both calls get false.
     */
    public boolean mediaOverlay;
    public int channel = 0; //0 zego 1 agora
    /**
     * This is the numeric uid passed to VideoCanvas on channel 1; zegoStreamId is the string id
     * used on channel 0.
     */
    public int streamId;
    public String zegoStreamId;
    public View contentView;
    public boolean publishing = false; //本地推流
    public Context mContext;

    /**
     * Sets mediaOverlay before inflating; the Context-only constructor leaves it false.
     */
    public VideoLiveView(Context context, boolean media) {
        super(context, null, 0);
        mediaOverlay = media;
        initView(context);
    }

    public VideoLiveView(Context context) {
        super(context);
        initView(context);
    }

    public VideoLiveView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public VideoLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the mediaOverlay attribute, defaulting to false; the TypedArray is recycled once
        // the value is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoLiveView, defStyleAttr, 0);
        mediaOverlay = ta.getBoolean(R.styleable.VideoLiveView_mediaOverlay, false);
        ta.recycle();
        initView(context);
    }

    /**
     * Reuses the inflated texture_view while it is held. After a setPlayingStream or
     * setPublishStream that found children, it creates and adds a new full-size TextureView.
     */
    private TextureView getTextureView(){
        if (mTextureView == null) {
            mTextureView = new TextureView(mContext);
            addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));
        }
        return mTextureView;
    }

    private String getZegoStreamId(){
        return zegoStreamId;
    }

    public int getStreamId(){
        return streamId;
    }

    public void release(){
        removeAllViews();
    }

    public void setPlayingStream(int streamId) {
        // Old children are removed so that only the new surface remains. mTextureView is nulled so
        // that a later channel-0 call builds a fresh, attached TextureView.
        if (getChildCount() > 0) {
            removeAllViews();
            mTextureView = null;
        }
        publishing = false;
        this.streamId = streamId;

        SurfaceView videoSurface = RtcEngine.CreateRendererView(mContext);
        videoSurface.setZOrderOnTop(!mediaOverlay);
        videoSurface.setZOrderMediaOverlay(!mediaOverlay);
        AgoraEngine.getInstance().setupRemoteVideo(new VideoCanvas(videoSurface, VideoCanvas.RENDER_MODE_HIDDEN, this.streamId));

        addView(videoSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        channel = 1;
    }

    /**
     * This mirrors setPlayingStream but binds the surface as local video and sets publishing, so
     * resume and swapWith treat this view as the local side.
     */
    public void setPublishStream(int streamId) {
        if (getChildCount() > 0) {
            removeAllViews();
            mTextureView = null;
        }
        channel = 1;
        publishing = true;
        this.streamId = streamId;
        // Create render view by RtcEngine
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
        surfaceView.setZOrderOnTop(!mediaOverlay);
        surfaceView.setZOrderMediaOverlay(!mediaOverlay);

        // Add to the local container
        AgoraEngine.getInstance().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, this.streamId));
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startPreview(){
        // Starts the channel-0 preview without changing channel or publishing.
        VideoCallEngine.getInstance().startPreview2(getTextureView());
    }

    public void playStream(ZegoStreamInfo stream){
        if (stream == null) return;
        channel = 0;
        this.zegoStreamId = stream.streamID;
        publishing = false;
        VideoCallEngine.getInstance().updatePlayView2(zegoStreamId, getTextureView());
    }

    /**
     * Unlike playStream, this leaves channel unchanged and also sets view mode 1 for the stream.
     * swapWith uses it on the channel-0 path.
     */
    public final void playStreamId(String streamId){
        this.zegoStreamId = streamId;
        publishing = false;
        VideoCallEngine.getInstance().updatePlayView2(streamId, getTextureView());
        VideoCallEngine.getInstance().setViewMode(1, streamId);
    }

    /**
     * Only channel 1 is rebuilt: the surface is recreated for the stored streamId in its last
     * role. On channel 0 nothing happens.
     */
    public void resume() {
        if (channel == 1) {
            if (publishing)
                setPublishStream(streamId);
            else
                setPlayingStream(streamId);
        }
    }

    /**
     * Same bookkeeping as playStream, but it calls startPlay instead of updatePlayView2.
     */
    public void playStreamInfo(ZegoStreamInfo stream) {
        if (stream == null) return;
        channel = 0;
        this.zegoStreamId = stream.streamID;
        publishing = false;
        VideoCallEngine.getInstance().startPlay(zegoStreamId, getTextureView());
    }

    /**
     * The branch depends only on this view's channel, and the role split depends only on
     * videoView.publishing. Example on channel 1: this view plays uid 7 and videoView publishes
     * uid 3. Afterwards videoView plays 7 and this view publishes 3.
     */
    public void swapWith(VideoLiveView videoView) {
        if (channel == 1) {
            if (videoView.publishing) {
                int tempId = videoView.getStreamId();
                videoView.setPlayingStream(streamId);
                setPublishStream(tempId);
            } else {
                // Here this view is taken as the publisher: it switches to playing videoView's
                // uid, and videoView becomes the local publisher with this view's old uid.
                int tempId = streamId;
                setPlayingStream(videoView.getStreamId());
                videoView.setPublishStream(tempId);
            }
        } else {
            // Both views' play views and the preview view are set to null before any of them are
            // rebound.
            clearRenderer();
            videoView.clearRenderer();

            if (videoView.publishing) {
                //view推流，交换本地流
                String id = videoView.getZegoStreamId();
                videoView.playStreamId(zegoStreamId);
                this.zegoStreamId = id;
                this.publishing = true;
                VideoCallEngine.getInstance().setPreviewView2(getTextureView());
                VideoCallEngine.getInstance().setPreviewViewMode(1);
            }else{
                //自己推流，别人拉流，交换others流
                this.publishing = false;
                // This view's id is saved before playStreamId replaces it. That id, the publishing
                // flag and the preview then go to videoView.
                String id = this.zegoStreamId;
                playStreamId(videoView.zegoStreamId);
                videoView.zegoStreamId = id;
                videoView.publishing = true;
                VideoCallEngine.getInstance().setPreviewView2(videoView.getTextureView());
                VideoCallEngine.getInstance().setPreviewViewMode(1);
            }
        }
    }

    /**
     * The preview view is cleared whether or not this view is publishing.
     */
    public final void clearRenderer() {
        VideoCallEngine.getInstance().updatePlayView2(zegoStreamId, null);
        VideoCallEngine.getInstance().setPreviewView2(null);
    }

    public final void initView(Context context){
        this.mContext = context;
        // Inflating with this view as root attaches widget_videolive's children, and its
        // texture_view becomes the initial mTextureView.
        contentView = LayoutInflater.from(context).inflate(R.layout.widget_videolive, this);
        mTextureView = (TextureView) contentView.findViewById(R.id.texture_view);
    }

    /**
     * Channel-0 publish marks this view as the publisher and passes streamId and url to
     * VideoCallEngine.startPublish; no TextureView is involved.
     */
    public void setStreamUrl(String streamId, String url) {
        channel = 0;
        this.zegoStreamId = streamId;
        publishing = true;
        VideoCallEngine.getInstance().startPublish(streamId, url);
    }

    /**
     * Only Agora surfaces are removed; on channel 0 the TextureView stays in place.
     */
    public void clearViews() {
        if(channel == 1) {
            removeAllViews();
        }
    }

    public boolean isPublishing(){
        return this.publishing;
    }
}
