/*
 * Carries one chat message. Gson maps msgBody, msgInfo and msgType to the snake_case keys
 * msg_body, msg_info and msg_type.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class SendTextBean {

    public String aid;
    public String mid;
    @SerializedName("msg_body")
    public String msgBody;
    @SerializedName("msg_info")
    public VoiceMsgInfo msgInfo;
    @SerializedName("msg_type")
    public int msgType;

    public long timestamp;


}
