/* Stand-in for the Zego LiveRoom SDK (a video-call engine whose JNI library libzegoliveroom.so
 * does not load on a JVM). See ZegoLiveRoom. */
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public double vnetFps;
    public double vkbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
}
