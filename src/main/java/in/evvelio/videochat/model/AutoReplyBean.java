/*
 * Gson model for an auto-reply setting: a reply type plus four text slots, read from the JSON keys
 * type and content_a to content_d.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

/**
 * 自动回复
 */
public final class AutoReplyBean {

    /**
     * The class has a no-argument constructor that Gson can call, so a key missing from the JSON
     * keeps these defaults: type 1 and empty strings. The boxed Integer can still become null.
     */
    @SerializedName("type")
    public Integer replyType = 1;

    @SerializedName("content_a")
    public String contentA = "";

    @SerializedName("content_b")
    public String contentB = "";

    @SerializedName("content_c")
    public String contentC = "";

    @SerializedName("content_d")
    public String contentD = "";

    public final String getContentA() {
        return contentA;
    }

    public final String getContentB() {
        return contentB;
    }

    public final String getContentC() {
        return contentC;
    }

    public final String getContentD() {
        return contentD;
    }

    public final Integer getReplyType() {
        return replyType;
    }

    public final void setContentA(String contentA) {
        this.contentA = contentA;
    }

    public final void setContentB(String contentB) {
        this.contentB = contentB;
    }

    public final void setContentC(String contentC) {
        this.contentC = contentC;
    }

    public final void setContentD(String contentD) {
        this.contentD = contentD;
    }

    public final void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }
}
