/*
 * Paged chat history: a message list, rid, status, an online count and a next_page flag. Each
 * HistoryList message is a list row whose view type getItemType derives from the message type and
 * the sender. A HistoryList can also be built from a GroupMsgModel.
 */
package in.evvelio.videochat.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import im.net.msg.MsgType;
import app.user.UserManager;

public class ChatHistoryResponse {

    public static class HistoryList implements MultiItemEntity {
        public String fromHead;
        @SerializedName("name")
        public String fromName;
        public String fromUid;
        @SerializedName("msg_body")
        public String msg;
        @SerializedName("msg_type")
        public int msgType;
        @SerializedName("msg_info")
        public VoiceMsgInfo info;
        @SerializedName("from_gender")
        public int fromGender = 1;
        public long timestamp;

        /**
         * Holds the cached result of getItemType; 0 means not yet decided. A non-zero value set
         * beforehand is kept for ordinary messages.
         */
        public int itemType = 0;
        /**
         * Send state, one of the MSG_STATUS constants; both new and parsed messages start as
         * success.
         */
        public int msgstatus = MSG_STATUS_SUCCESS;
        // 发送状态
        public static final int MSG_STATUS_SUCCESS = 0;
        public static final int MSG_STATUS_FAILED = 1;
        public static final int MSG_STATUS_SENDING = 2;
        public static final int MSG_STATUS_PLAYING = 3;
        /**
         * Row view types returned by getItemType. They start at 1, which leaves 0 free to mean an
         * undecided itemType.
         */
        public static final int MSG_SENDER_TYPE = 1;
        public static final int MSG_RECEIVER_TYPE = 2;
        public static final int MSG_SYSTEM_NOTIFY_TYPE = 3;
        public static final int MSG_SYSTEM_WARNING_TYPE = 4;
        public static final int MSG_SYSTEM_THANKS_TYPE = 5;
        public String mid;
        public String tempMsg;
        public long stime;

        @Override
        public int getItemType() {
            // Thanks and call messages always get the system row types, overwriting any cached
            // value. Other messages keep a non-zero cached itemType. Otherwise they become a
            // sender row when fromUid equals the logged-in user id, else a receiver row. For
            // example, itemType 0 with fromUid equal to the current id stores and returns 1.
            // TextUtils.equals treats two nulls as equal.
            if (msgType == MsgType.MsgContentType.THANKS_MSG.getContentType()) {
                itemType = MSG_SYSTEM_THANKS_TYPE;
            } else if (msgType == MsgType.MsgContentType.CALL.getContentType()) {
                itemType = MSG_SYSTEM_NOTIFY_TYPE;
            } else if (itemType == 0) {
                itemType = TextUtils.equals(UserManager.getManager().getUserId(), fromUid) ? MSG_SENDER_TYPE : MSG_RECEIVER_TYPE;
            }
            return itemType;
        }

        public HistoryList() {

        }

        /**
         * Copies sender, time, mid, body, type and info from a group message. fromName is taken
         * from the user info's name field. A null model leaves every field at its default, while a
         * null userInfo throws NullPointerException.
         */
        public HistoryList(GroupMsgModel groupMsgModel) {
            if (groupMsgModel == null) return;
            GroupMsgModel.UserInfo userInfo = groupMsgModel.userInfo;
            this.fromUid = userInfo.fromUid;
            this.fromHead = userInfo.head;
            this.fromName = userInfo.name;
            this.fromGender = userInfo.fromGender;
            this.timestamp = groupMsgModel.timestamp;
            this.mid = groupMsgModel.mid;
            this.msg = groupMsgModel.msgBody;
            this.msgType = groupMsgModel.msgType;
            this.info = groupMsgModel.msgInfo;
        }
    }

    public int rid;
    public int status;

    @SerializedName("next_page")
    public boolean nextPage;
    public int virtual_online;

    public List<HistoryList> list;

}
