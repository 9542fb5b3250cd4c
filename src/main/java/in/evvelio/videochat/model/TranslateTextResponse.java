/*
 * Holds a translation result keyed by message id, with the translated text and the original body.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class TranslateTextResponse {
    public TranslateTextResponse(String msgid,String translateText,String msgBody){
        this.msgId=msgid;
        this.translatedText=translateText;
        this.msgBody=msgBody;
    }
    @SerializedName("msgId")
    public String msgId;
    /**
     * The Java name translatedText differs from its JSON key, translateText.
     */
    @SerializedName("translateText")
    public String translatedText;
    @SerializedName("msgBody")
    public String msgBody;
}
