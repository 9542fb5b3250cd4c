/*
 * Carries the details inside one chat message: time, duration, call type, sender and receiver ids,
 * gift fields, and translation state. SendTextBean holds one of these as msgInfo.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class VoiceMsgInfo {

    /**
     * Sets only time; every other field starts at its Java default.
     */
    public VoiceMsgInfo(String time){
        this.time=time;
    }
    public String time;
    public String name;
    public int duration;
    public String msgBody;
    public int cstatus;//消息状态

    public int call_type;//通话类型

    @SerializedName("from_uid")
    public String fromUid;
    @SerializedName("to_uid")
    public String toUid;
    // 礼物数量
    public int number;


    public int gid;
    public String gicon;
    public String gname;


    @SerializedName("high_light_str")
    public
    String highLightStr; //高光配置_txt
    /**
     * 翻译后的字符串
     */
    @SerializedName("translate_text")
    public String translateStr;

    /**
     * 是否翻译失败
     */
    public boolean isTranslateFail;
    /**
     * 是否正在翻译
     */
    public boolean isTranslating;


}
