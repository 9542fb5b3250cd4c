/*
 * Carries a translation request for an audio message: message id, user id, source and target
 * language, and the body.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class TranslateAudioBean {
    @SerializedName("msg_id")
    public String msgId;
    @SerializedName("uid")
    public String uId;
    @SerializedName("source_language")
    public String sourceLanguage;
    @SerializedName("target_language")
    public String targetLanguage;
    @SerializedName("msgBody")
    public String msgBody;

    /**
     * The only constructor, so every field comes from the caller and none is checked for null. uId
     * is written under the key uid.
     */
    public TranslateAudioBean(String msgId,String uId,String sourceLanguage,String targetLanguage,String msgBody){
        this.msgId=msgId;
        this.uId=uId;
        this.sourceLanguage=sourceLanguage;
        this.targetLanguage=targetLanguage;
        this.msgBody=msgBody;
    }
}
