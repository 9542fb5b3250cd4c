/*
 * Maps protocol message codes to names and to message classes. Each constant wraps the numeric
 * type carried by a message, and get turns a received code back into the class that represents it.
 * The nested MsgContentType enum numbers the kinds of chat content.
 */
package im.net.msg;

import im.protocol.message.ServerHeartbeatMessage;
import app.net.msg.ClientAckMsg;
import app.net.msg.GoldUpdateMsg;
import app.net.msg.HandshakeAckMessage;
import app.net.msg.HandshakeMessage;
import app.net.msg.HeartbeatAckMsg;
import app.net.msg.KickOutMessage;
import app.net.msg.MatchRequestMsg;
import app.net.msg.RecvGiftMessage;
import app.net.msg.RecvSingleChatMessage;
import app.net.msg.SceneChangeMsg;
import app.net.msg.SendVideoChatCommandMessage;
import app.net.msg.ServerAckMsg;
import app.net.msg.SystemNoticeMsg;
import app.net.msg.VideoCallRequestMsg;
import app.net.msg.VideoChatCommandMsg;

public enum MsgType {
    /**
     * Codes are not contiguous; values such as 1015, 1017, 1020 and 1021 have no constant here.
     */
    HANDSHAKE(1001), HANDSHAKE_ACK(1002), HEARTBEAT(1003), HEARTBEAT_ACK(1004), CLIENT_RECEIVED_ACK(
            1005), SERVER_RECEIVED_ACK(1006), SEND_SINGLE_CHAT(1007), RECV_SINGLE_CHAT(1008), SEND_VIDEO_CHAT_COMMAND(
            1009), RECV_VIDEO_CHAT_COMMAND(1010), SEND_GIFT(1011), RECV_GIFT(1012), SEND_VIDEO_CHAT_REQUEST(
            1013), RECV_VIDEO_CHAT_REQUEST(
                    1014), KICK_OUT(1016), RECV_SERVER_HEARTBEAT(1018), CHANGE_SCENE(1019), RECV_MATCH_VIDEO_CHAT_REQUEST(1022)
    ,SEND_FUNC_SCENE(1023), REC_UPDATE_MONEY(1026), REC_SYS_NOTIFICATION(1030);

    /**
     * getMsgType returns this value, which is what get and SendTimeoutManager compare against.
     */
    public int msgType;

    MsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public enum MsgContentType {
        /**
         * The content codes are sparse: 1 to 4 are media kinds, then 10, 21 and 22.
         */
        TEXT(1), VOICE(2), IMAGE(3), VIDEO(4), THANKS_MSG(10), GIFT(21), CALL(22);

        public int msgContentType;

        MsgContentType(int msgContentType) {
            this.msgContentType = msgContentType;
        }

        public int getContentType() {
            return msgContentType;
        }
    }

    /**
     * Walks a chain of comparisons and returns the first match; get(1012), for example, returns
     * RecvGiftMessage.class. HEARTBEAT, SEND_SINGLE_CHAT, SEND_GIFT, SEND_VIDEO_CHAT_REQUEST and
     * SEND_FUNC_SCENE have no mapping, so their codes, like any unknown code, fall through.
     */
    public static Class<?> get(int type) {
        if (type == HANDSHAKE_ACK.getMsgType()) {
            return HandshakeAckMessage.class;
        } else if (type == HEARTBEAT_ACK.getMsgType()) {
            return HeartbeatAckMsg.class;
        } else if (type == HANDSHAKE.getMsgType()) {
            return HandshakeMessage.class;
        } else if (type == CLIENT_RECEIVED_ACK.getMsgType()) {
            return ClientAckMsg.class;
        } else if (type == SERVER_RECEIVED_ACK.getMsgType()) {
            return ServerAckMsg.class;
        } else if (type == RECV_SINGLE_CHAT.getMsgType()) {
            return RecvSingleChatMessage.class;
        } else if (type == SEND_VIDEO_CHAT_COMMAND.getMsgType()) {
            return SendVideoChatCommandMessage.class;
        } else if (type == RECV_VIDEO_CHAT_COMMAND.getMsgType()) {
            return VideoChatCommandMsg.class;
        } else if (type == RECV_GIFT.getMsgType()) {
            return RecvGiftMessage.class;
        } else if (type == RECV_VIDEO_CHAT_REQUEST.getMsgType()) {
            return VideoCallRequestMsg.class;
        } else if (type == KICK_OUT.getMsgType()) {
            return KickOutMessage.class;
        } else if (type == RECV_SERVER_HEARTBEAT.getMsgType()) {
            return ServerHeartbeatMessage.class;
        } else if (type == RECV_MATCH_VIDEO_CHAT_REQUEST.getMsgType()) {
            return MatchRequestMsg.class;
        } else if (type == CHANGE_SCENE.getMsgType()) {

            return SceneChangeMsg.class;
        } else if (type == REC_UPDATE_MONEY.getMsgType()) {
            return GoldUpdateMsg.class;
        } else if (type == REC_SYS_NOTIFICATION.getMsgType()) {
            return SystemNoticeMsg.class;
        }
        // Callers must handle null for codes with no mapped class.
        return null;
    }
}
