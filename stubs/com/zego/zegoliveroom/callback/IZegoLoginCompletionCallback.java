/* Stand-in for the Zego LiveRoom SDK (a video-call engine whose JNI library libzegoliveroom.so
 * does not load on a JVM). See ZegoLiveRoom. */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    /** errorCode 0 = logged in; streamList = the streams already published in the room. */
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
