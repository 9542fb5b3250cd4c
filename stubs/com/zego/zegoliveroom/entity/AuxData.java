/* Stand-in for the Zego LiveRoom SDK (a video-call engine whose JNI library libzegoliveroom.so
 * does not load on a JVM). See ZegoLiveRoom. */
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int dataLength;
    public int sampleRate;
    public int channelCount;
}
