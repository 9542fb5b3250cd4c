/*
 * Zego room callback for a VideoCallEngine that forwards two events to the engine listener when
 * one is set. A disconnect passes its error code and room id to onDisconnect, and a stream update
 * passes its three arguments unchanged to onStreamUpdated. Kick-out, reconnect, custom command,
 * extra info and temporary break events are dropped.
 */
package app.videochat.presenter;

import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ZegoRoomCallback implements IZegoRoomCallback {
    public final VideoCallEngine engine;

    public ZegoRoomCallback(VideoCallEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDisconnect(int errorCode, String roomId){
        if(VideoCallEngine.getListener(engine)!=null){
            VideoCallEngine.getListener(engine).onDisconnect(errorCode, roomId);
        }
    }

    @Override
    public void onKickOut(int reason, String roomId){

    }

    @Override
    public void onReconnect(int errorCode, String roomId){

    }
    @Override
    public void onRecvCustomCommand(String userId, String userName, String content, String roomId){

    }
    @Override
    public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfoList, String s){
        if(VideoCallEngine.getListener(engine)!=null){
            VideoCallEngine.getListener(engine).onStreamUpdated(i, zegoStreamInfoList, s);
        }
    }
    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfos, String s){

    }
    @Override
    public void onTempBroken(int i, String s){

    }
}
