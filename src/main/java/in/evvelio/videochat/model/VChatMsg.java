/*
 * Holds the details of one video call, Serializable so the whole object can be carried intact. The
 * keys from_type and svip_free_time map onto the camelCase fields fromType and svipFreeTime.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VChatMsg implements Serializable {

    public static final long serialVersionUID = 2665275869755293738L;
    public String cid;
    public String aid;
    public String roomId;
    public String name;
    public int rid;
    public int type;
    public int gender;
    public int channel;
    /**
     * 倍数&&速度
     */
    public int speed = 62;
    public int leftMinutes;
    public int leftGold;
    public long timestamp;
    /**
     * Starts true, so a new instance counts as the caller side until this is changed.
     */
    public boolean isSelfCaller  = true;
    @SerializedName("svip_free_time")
    public int svipFreeTime;
/*
*注意啊 刚开始写的是from_type 需要用from_type 不能用fromType
*
* */
    @SerializedName("from_type")
    public int fromType = 1;
    public boolean fromRecommend; //默认false,推荐过来的？
    public boolean fakeCall;//false

    @Override
    public String toString() {
        return super.toString();
    }
}
