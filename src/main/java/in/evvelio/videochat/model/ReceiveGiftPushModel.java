/*
 * Serializable record of a gift push: sender and receiver ids and names, a head string, gift
 * fields and a timestamp.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiveGiftPushModel implements Serializable {

    public long timestamp;
    public String sendId;
    public String sendName;
    public String receiveId;
    public String receiveName;
    public String head;
    public int giftid;
    public int number;
    public String gname;
    public int beans;
    public String gicon;
    public int device;
    /**
     * The JSON name key fills giftShowName, which is kept apart from gname.
     */
    @SerializedName("name")
    public String giftShowName;
}
