/*
 * Zego publisher callback for a VideoCallEngine that forwards only publish state changes. The
 * error code and stream id go to the engine listener's onStreamExtraInfo, and nothing happens if
 * no listener is set. Quality, capture size, first frame, join-live and mix-stream events are
 * ignored, and onAuxCallback returns null instead of data. This is the same listener method that
 * StopStateRunnable calls with code 0.
 */
package app.videochat.presenter;

import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public class ZegoPublisherCallback implements IZegoLivePublisherCallback {
    public final VideoCallEngine engine;

    public ZegoPublisherCallback(VideoCallEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPublishStateUpdate(int errorCode, String streamId, HashMap<String, Object> streamInfo) {
        if(VideoCallEngine.getListener(engine)!=null){
            VideoCallEngine.getListener(engine).onStreamExtraInfo(errorCode, streamId);
        }
    }
    @Override
    public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality){

    }
    @Override
    public AuxData onAuxCallback(int dataLen) {
        return null;
    }
    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height){

    }
    @Override
    public void onCaptureVideoFirstFrame(){

    }
    @Override
    public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId){

    }
    @Override
    public void onMixStreamConfigUpdate(int errorCode, String streamId, HashMap<String, Object> info){

    }
}
