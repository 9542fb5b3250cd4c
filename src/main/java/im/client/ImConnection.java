/*
 * Declares the IM connection contract: connecting and closing, holding credentials or a session
 * account, and sending Message2 objects with a retry flag. It also covers running heartbeats and
 * receiving Netty channel active and inactive callbacks along with chat status codes. It exposes
 * the connection's ThreadPools, a SendTimeoutManager, its status and its last activity time.
 */
package im.client;

import io.netty.channel.ChannelHandlerContext;

import java.util.Set;

import app.net.contract.MessageListener;
import app.net.contract.SessionInfo;
import im.net.msg.ChatStatusCode;
import im.net.msg.SendTimeoutManager;
import im.protocol.message.Message2;

public interface ImConnection {

    /**
     * 关闭连接
     */
    void close();

    /**
     * 链接服务器
     */
    void connect();

    /**
     * Returns if the socket of the connection is closed.
     *
     * @return true if the connection is closed.
     */
    boolean isClosed();

    ThreadPools getMessage();

    /**
     * 设置上下文
     *
     * @param ctx
     */
    void setContext(ChannelHandlerContext ctx);

    /**
     * The servers arrive as a Set, so duplicate addresses collapse to one entry.
     */
    void setCredentials(String userId, String sessionId, Set<String> servers);

    void setAccount(SessionInfo sessionInfo);

    /**
     * 发送消息
     */
    void setStatusListener(final MessageListener chatMessage);

    void sendMessage(Message2 message, boolean retry);

    void onChatStatus(final ChatStatusCode code);

    void setReconnectDelay(int delay);

    void onChannelInactive(ChannelHandlerContext ctx);

    /**
     * 开启心跳
     */
    void startHeartbeat();

    void onChannelActive(ChannelHandlerContext ctx);

    /**
     * 停止心跳
     */
    void stopHeartbeat();

    long getLastActiveTime();

    /**
     * 重置连接
     */
    void resetConnection();

    int getStatus();

    SendTimeoutManager getReplyMessage();
}
