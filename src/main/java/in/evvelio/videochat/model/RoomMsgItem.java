/*
 * Holds one row of the group chat list: the sender's head image, the message text, gift icon and
 * name, a timestamp, and the translation state. getItemType gives the multi-item adapter the
 * itemType value, and the adapter uses it to pick the row layout. The other members are plain
 * accessors over public fields.
 */
package in.evvelio.videochat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群聊列表的数据实体类
 */
public class RoomMsgItem implements MultiItemEntity {
    public static final int SEND = 1;
    public static final int RECV = 2;
    public int msgType;    //消息类型
    public String content; //用户消息内容
    public String head;    //头像
    public int itemType;   //数据类型
    public long timestamp; //时间戳

    public void setTranslateStr(String translateStr) {
        this.translateStr = translateStr;
    }

    public String getTranslateStr() {
        return translateStr;
    }

    /**
     * Holds the translated text. It stays null until setTranslateStr is called or the field is
     * assigned directly.
     */
    public String translateStr;

    public String getContent() {
        return content;
    }

    public String getGicon() {
        return gicon;
    }

    public String getGname() {
        return gname;
    }

    /**
     * Has no getter or setter, so callers read and write this field directly.
     */
    public boolean isTranslating;

    public String getHead() {
        return head;
    }

    /**
     * Reads the public isTranslateFail field; setTranslateFail below writes it.
     */
    public boolean isTranslateFail(){
        return isTranslateFail;
    }

    /**
     * The adapter calls this to choose the row layout. It returns 0 until setItemType is called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String gicon;

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isTranslateFail;

    public void setContent(String content) {
        this.content = content;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String gname;

    public void setGicon(String gicon) {
        this.gicon = gicon;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranslateFail(boolean translateFail) {
        isTranslateFail = translateFail;
    }
}
