/*
 * Inbound Netty handler that turns channel lifecycle events into connection callbacks and routes
 * each received Message2 to its listener. A small LRU cache of recent message ids filters out
 * repeats. Acknowledgements are sent for a fixed set of message types whether or not the message
 * was a repeat. An exception is handled the same way as the channel going inactive.
 */
package app.im.handler;

import android.util.Log;
import android.util.LruCache;

import im.client.ImConnection;
import im.net.msg.MsgType;
import im.protocol.message.Message2;
import app.net.msg.ClientAckMsg;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class MessageHandler extends ChannelInboundHandlerAdapter {

    /**
     * Holds at most 10 ids. When an 11th distinct id arrives, the least recently used one is
     * evicted, so a much older repeat would be dispatched again.
     */
    public LruCache<Integer, Integer> seenIds = new LruCache<>(10);
    public ImConnection client;

    public MessageHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        client.onChannelActive(ctx);
    }


    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        Log.e("IM", "MessageHandler channelInactive()");
        client.onChannelInactive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        if (msg == null) return;
        if (msg instanceof Message2) {
            Message2 message = (Message2)msg;
            int msgId = message.getHeader().getMsgId();
            int msgType = message.getMsgType();
            int id = msgId;
            // Recently seen message ids are not dispatched again, but still acknowledged
            if (this.seenIds.get(id) == null) {
                // The id is recorded before dispatch, so it counts as seen even if its listener
                // later fails.
                this.seenIds.put(id, id);
                if (msgType == MsgType.KICK_OUT.getMsgType()) {

                    // A kick-out only hands the context to the connection and returns early, so it
                    // is neither dispatched nor acknowledged.
                    client.setContext(ctx);
                    return;
                } else {
                    MessageListener handler = MessageDispatcher.createHandler(message.getMsgType(), this.client);
                    if (handler != null) {
                        handler.onMessage(message);
                    }
                }
            } else {
                Log.d("IM", msg + " 重复，丢弃");
            }

            // Reached for both new and repeated ids, so a resent message is acknowledged again
            // without being processed twice.
            if (checkNeedSendACK(msgType)) {
                ClientAckMsg clientAckMessage = new ClientAckMsg(msgId, message.getMsgType());
                this.client.sendMessage(clientAckMessage, false);
            }

        }

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        Log.e("IM", "MessageHandler exceptionCaught()");
        // Errors take the same path as a closed channel rather than only being logged.
        client.onChannelInactive(ctx);
    }

    /**
     * True only for the eight receive types listed; every other type gets no ACK.
     */
    private boolean checkNeedSendACK(int msgType) {
        int singChat = MsgType.RECV_SINGLE_CHAT.getMsgType();
        int vcmd = MsgType.RECV_VIDEO_CHAT_COMMAND.getMsgType();
        int gift = MsgType.RECV_GIFT.getMsgType();
        int mvc = MsgType.RECV_MATCH_VIDEO_CHAT_REQUEST.getMsgType();
        int notification = MsgType.REC_SYS_NOTIFICATION.getMsgType();
        int money = MsgType.REC_UPDATE_MONEY.getMsgType();
        int changeScene = MsgType.CHANGE_SCENE.getMsgType();
        int videoChatRequest = MsgType.RECV_VIDEO_CHAT_REQUEST.getMsgType();
        return msgType == singChat
                || msgType == vcmd
                || msgType == gift
                || msgType == mvc
                || msgType == notification
                || msgType == money
                || msgType == changeScene
                || msgType == videoChatRequest;
    }


}
