/*
 * Wraps one shared IM connection held in a static field. init builds it from the logged-in user's
 * session, registers a handler per message type, installs the session-info callback and status
 * relay, and connects. Every later call, whether a reconnect, a heartbeat stop, a delay change or
 * a send, goes through that same client and does nothing while it is null. The client stays null
 * until the first init call that finds a logged-in user. NetworkChangeReceiver reaches this class
 * through getInstance to request reconnects.
 */
package chat.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.im.handler.MessageAckListener;
import app.im.handler.MessageDispatcher;
import app.im.handler.ReconnectListener;
import app.net.msg.FuncSceneMsg;
import app.net.msg.SceneChangeMsg;
import app.net.msg.SendSingleChatMessage;
import app.net.msg.SendVideoChatCommandMessage;
import app.socket.dispatch.CallActionHandler;
import app.socket.dispatch.CallInviteHandler;
import app.socket.dispatch.GiftPushHandler;
import app.socket.dispatch.RecommendForwarder;
import app.socket.dispatch.SignalForwarder;
import app.socket.dispatch.VideoInviteHandler;
import app.socket.dispatch.VipLevelHandler;
import app.user.UserManager;
import app.util.ToastUtil;
import im.client.ImClientAccess;
import im.client.ImConnection;
import im.net.msg.MsgType;
import in.evvelio.videochat.model.GroupMsgModel;

/**
 * Single entry point for interacting with the IM socket layer.
 * 负责 SDK 初始化、连接控制与各类消息的发送。
 */
public class ChatManager {
    public static ChatManager instance;
    public static ImConnection client;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a null context and when there is no active network; otherwise reports
     * whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (null != context) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            return null != mNetworkInfo && mNetworkInfo.isConnected();
        }
        return false;
    }

    public void init(Context context) {
        // 未登录时不初始化 IM
        if (!UserManager.getManager().isLoggedIn()) {
            return;
        }

        // Handler registration sits inside this null check, so it runs only when the client is
        // first obtained; later init calls reuse the client and only refresh credentials,
        // callbacks and the connection.
        if (client == null) {
            client = ImClientAccess.getClient();

            // 礼物推送
            MessageDispatcher.register(MsgType.RECV_GIFT.getMsgType(), new GiftPushHandler());
            // 接收消息
            MessageDispatcher.register(MsgType.RECV_SINGLE_CHAT.getMsgType(), new RecommendForwarder());
            // 接收命令
            MessageDispatcher.register(MsgType.RECV_VIDEO_CHAT_COMMAND.getMsgType(), new CallActionHandler());
            MessageDispatcher.register(MsgType.RECV_VIDEO_CHAT_REQUEST.getMsgType(), new CallInviteHandler());
            MessageDispatcher.register(MsgType.RECV_MATCH_VIDEO_CHAT_REQUEST.getMsgType(), new VideoInviteHandler());
            // 服务端确认收到的消息监听
            MessageDispatcher.register(MsgType.SERVER_RECEIVED_ACK.getMsgType(), new MessageAckListener(client));
            // 服务端心跳
            MessageDispatcher.register(MsgType.RECV_SERVER_HEARTBEAT.getMsgType(), new ReconnectListener(client));
            // 系统通知
            MessageDispatcher.register(MsgType.REC_SYS_NOTIFICATION.getMsgType(), new VipLevelHandler());
            // 余额更新的消息推送
            MessageDispatcher.register(MsgType.REC_UPDATE_MONEY.getMsgType(), new SignalForwarder());
        }
        // Credentials are set before connect so the connection uses the current user's id, session
        // and server list; they are re-read from UserManager on every init.
        client.setCredentials(UserManager.getManager().getUserId(),UserManager.getManager().getSession(), UserManager.getManager().getServerIps());

        client.setAccount(new ChatClientCallback(this, context));
        client.setStatusListener(new ChatStatusEventRelay(this));
        client.connect();
        // The reconnect delay is reset to 0 after every connect; setClientState can change it
        // afterwards.
        client.setReconnectDelay(0);
    }

    /**
     * Closes the connection but keeps the static client, so a later init reuses it without
     * registering the handlers again.
     */
    public void logout() {
        if (client != null) {
            client.close();
        }
    }

    /**
     * 重连
     */
    public void reconnect() {
        if (client != null) {
            client.resetConnection();
        }
    }

    public void sendAuthRequest(int imAction, String token, String channelId, int type) {
        if (client != null) {
            client.sendMessage(new SendVideoChatCommandMessage(imAction, token, channelId, type), true);
        }
    }

    public void suspendClient() {
        if (null != client) {
            client.stopHeartbeat();
        }
    }

    /**
     * 立即重连
     */
    public void reconnectNow() {
        if (client != null) {
            client.resetConnection();
        }
    }

    /**
     * 重连间隔改变
     */
    public void setClientState(int delay) {
        if (client != null) {
            client.setReconnectDelay(delay);
        }
    }

    /**
     * 向服务端报告当前的状态
     */
    public void sendClientStatus(int type, int sittingMode) {
        if (client != null) {
            client.sendMessage(new SceneChangeMsg(type, sittingMode), false);
        }
    }

    /**
     * 向服务端发送场景通知
     */
    public void sendSceneRequest(int action, String callId) {
        // Sends only when a client exists and UserManager reports gender 1; otherwise the call is
        // silently dropped.
        if (null != client && UserManager.getManager().getGender() == 1) {
            ToastUtil.log("func scene=" + action);
            client.sendMessage(new FuncSceneMsg(action, callId), true);
        }
    }

    /**
     * 发送群聊消息
     */
    public void sendGroupMessage(GroupMsgModel msg, int type) {
        // msg and msg.userInfo must be non-null, since their fields are read while building the
        // message.
        if (client != null) {
            client.sendMessage(new SendSingleChatMessage(msg.msgType, msg.msgBody, type, msg.toUid, msg.userInfo.fromName), true);
        }
    }


}
