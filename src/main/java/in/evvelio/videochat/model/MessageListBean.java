package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one conversation row: the other party's profile fields, unread count and flags,
 * plus the last message. The nested Message and MsgInfo classes mirror the JSON's last_msg and
 * msg_info objects.
 */
public class MessageListBean {

    public String country;
    public String aid;
    public String name;
    public String head;
    public int unread;
    public int gender;
    @SerializedName("is_vip")
    public boolean isVip;
    /**
     * isPremium has no SerializedName, so it binds only to a JSON key spelled isPremium.
     */
    public boolean isPremium;
    public int is_top;
    public int is_ios;
    @SerializedName("last_msg")
    public Message msg;
    @SerializedName("high_light")
    public int propertyType;

    @SerializedName("vip_level")
    public int vipLevel;

    public static class Message {
        public String fromUid;
        public String toUid;
        @SerializedName("msg_body")
        public String msg;
        @SerializedName("msg_type")
        public int msgType;
        public long timestamp;
        @SerializedName("msg_info")
        public MsgInfo msgInfo;
    }

    public static class MsgInfo {
        public int call_type;
        @SerializedName("high_light_str")
        public String highLightStr;
    }
}
