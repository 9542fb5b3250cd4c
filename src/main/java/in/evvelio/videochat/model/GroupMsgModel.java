package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Group chat message with sender info, time, mid, body, type and voice info; only to_uid has a
 * custom key. UserInfo holds both fromName and name.
 */
public class GroupMsgModel {

    public UserInfo userInfo;
    public long timestamp;
    public String mid;
    public String msgBody;
    @SerializedName("to_uid")
    public String toUid;
    public int msgType;
    public VoiceMsgInfo msgInfo;

    public static class UserInfo {
        public String fromName;
        public int fromGender;
        public String fromUid;
        public String head;
        public boolean isFollowed;
        public String name;
    }
}
