/*
 * Carries a text translation request with message id, user id, target language and body. Unlike
 * TranslateAudioBean, it has no source language.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class TranslateTextBean {

    @SerializedName("msg_id")
    public String msgId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("target_language")
    public String targetLanguage;
    @SerializedName("msgBody")
    public String msgBody;

    /**
     * Sets all four fields at once and checks none of them for null.
     */
    public TranslateTextBean(String msgId,String uid,String targetLanguage,String msgBody){
        this.msgId=msgId;
        this.uid=uid;
        this.targetLanguage=targetLanguage;
        this.msgBody=msgBody;
    }

}
