/*
 * Keeps one long-lived IM connection over Netty as a singleton that holds the current channel
 * context, reconnects in the background by cycling a server list, and sends messages, tracking
 * those that need a reply. resetConnection is the single way into reconnecting: it sets the
 * connecting flag and hands a ConnectTask to the secondary executor, whose finally clears the flag
 * again. Netty callbacks (onChannelActive, onChannelInactive, setContext) update the shared ctx
 * field. ConnectTask reports progress through onChatStatus, which sends the handshake on
 * CONNECTED. The closed flag, set by close and cleared by connect and setReconnectDelay, stops the
 * connect loop and further reconnects, while foreground and background state switch the heartbeat
 * interval.
 */
package app.im.model;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import im.client.ImConnection;
import im.client.ThreadPools;
import app.net.contract.MessageListener;
import app.net.contract.SessionInfo;
import app.im.handler.HeartbeatHandler;
import app.im.handler.MessageHandler;
import im.net.msg.ChatStatusCode;
import im.net.msg.MsgType;
import im.net.msg.SendTimeoutManager;
import im.protocol.message.Message2;
import app.net.msg.HandshakeMessage;
import app.net.msg.HeartbeatMessage;
import common.util.log.Logger;

/**
 * im连接，包含功能：
 * <li>连接服务器（失败的时候重试保证连接成功）</li>
 * <li>心跳机制</li>
 * <li>消息管理</li>
 */
public class ImClient implements ImConnection {

    public int maxRetryCount = 2;

    /**
     * Netty连接超时设置（单位毫秒）
     */
    public int connectTimeout = 10000;

    /**
     * 心跳间隔（单位毫秒）
     */
    public int heartbeatInterval = 30000;

    /**
     * 前台心跳间隔时间（单位毫秒）
     */
    public int normalHeartbeatInterval = 30000;
    /**
     * 后台心跳间隔时间（单位毫秒）
     */
    public int backgroundHeartbeatInterval = heartbeatInterval + 1000;
    //前后台状态：0 前台，-1 后台
    public int networkState = 0;
    /**
     * 最大重连次数
     */
    public int maxReconnectAttempts = 4;

    /**
     * 重连间隔（单位毫秒）
     */
    public int reconnectInterval = 5000;

    /**
     * 对于连接一个服务器，请求次数
     */
    public int maxServerRetries = 6;

    public static ImClient instance;
    /**
     * Lazily created singleton; the class lock keeps two racing first callers from each creating
     * an instance.
     */
    public static ImConnection getInstance() {
        if (instance == null) {
            synchronized (ImClient.class) {
                if (instance == null) {
                    instance = new ImClient();
                }
            }
        }
        return instance;
    }

    /**
     * Written only through setConnecting under the instance lock; volatile so the unlocked first
     * check in resetConnection sees the latest value.
     */
    public volatile boolean connecting;
    public boolean closed;                                      // 关闭连接标志

    public SessionInfo account;

    public String uid;
    public Set<String> serverUrls;                       // 服务器地址列表

    /**
     * Context of MessageHandler on the current channel, null when no channel is held; sendMessage
     * treats null as a reason to reconnect.
     */
    public ChannelHandlerContext ctx;                          // 数据连接
    public MessageListener statusListener;                  // 状态监听接口
    public Bootstrap bootstrap;                                 // netty数据连接设置
    /**
     * Holds sent messages awaiting a reply; filled by sendMessage when ack is true.
     */
    public SendTimeoutManager messageAck;                        //消息ackid列表
    public ThreadPools sendQueue;                    // 线程池
    /**
     * 最近一次发送心跳的时间戳（单位秒）
     */
    public int lastHeartbeatTime;

    public ImClient() {
        // The ack manager and thread pools are created before the bootstrap, and the secondary
        // executor is the one that later runs ConnectTask.
        messageAck = new SendTimeoutManager(this);
        sendQueue = new ThreadPools();
        sendQueue.ensureSecondaryExecutor();
        initBootstrap();
    }

    public final void initBootstrap() {
        // One event-loop thread serves every channel this bootstrap creates.
        final NioEventLoopGroup group = new NioEventLoopGroup(1);
        bootstrap = new Bootstrap();
        bootstrap.group(group);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true); // 保持连接
        bootstrap.option(ChannelOption.TCP_NODELAY, true); // 无阻塞的连接
        // connectTimeout is read once here, so changing the field after construction does not
        // affect this bootstrap.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout);
        bootstrap.handler(new ClientChannelInitializer(this));
    }

    @Override
    public void connect() {
        // Clearing closed first lets resetConnection proceed after an earlier close; an already
        // active channel is left untouched.
        closed = false;
        if (!isActive()) {
            resetConnection();
        }
    }

    public boolean isActive() {
        return ctx != null && ctx.channel() != null && ctx.channel().isActive();
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public ThreadPools getMessage() {
        return sendQueue;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * 开启心跳检测，1、给当前连接通道加入心跳管理handler；2、开始发送心跳包
     */
    @Override
    public void startHeartbeat() {
        // Only a live channel gets heartbeat handlers; otherwise nothing is installed and no
        // heartbeat is sent.
        if (ctx != null
                && ctx.channel().isActive()
                && ctx.channel().pipeline() != null) {
            try {
                Channel channel = ctx.channel();
                //将旧的心跳handler从pipeline删除后重新添加
                if (channel.pipeline().get(IdleStateHandler.class.getSimpleName()) != null) {
                    channel.pipeline().remove(IdleStateHandler.class.getSimpleName());
                }
                // With the default 30000 ms interval this raises a reader-idle event after 90000
                // ms without input and a writer-idle event after 30000 ms without output; it is
                // placed at the head of the pipeline.
                channel.pipeline().addFirst(IdleStateHandler.class.getSimpleName(), new IdleStateHandler(heartbeatInterval * 3, heartbeatInterval, 0, TimeUnit.MILLISECONDS));
                if (channel.pipeline().get(HeartbeatHandler.class.getSimpleName()) != null) {
                    channel.pipeline().remove(HeartbeatHandler.class.getSimpleName());
                }
                // HeartbeatHandler goes directly before MessageHandler so it receives the idle
                // events first; without MessageHandler in the pipeline it is not added at all.
                if (channel.pipeline().get(MessageHandler.class.getSimpleName()) != null) {
                    channel.pipeline().addBefore(MessageHandler.class.getSimpleName(),
                            HeartbeatHandler.class.getSimpleName(), new HeartbeatHandler(this));
                }
                // The first heartbeat is sent without ack tracking; sendMessage records its
                // timestamp in lastHeartbeatTime.
                sendMessage(new HeartbeatMessage(account.getCid(), account.getStatus(), heartbeatInterval, account.getUid()), false);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("IM", "添加心跳消息管理handler失败，reason：" + e.getMessage());
            }
        }
    }

    /**
     * 距离最近一次发送心跳已超过三个心跳周期，则判定超时
     */
    public boolean isHeartbeatTimeout() {
        // Seconds are compared with seconds: with heartbeatInterval 30000 the threshold is
        // 90000/1000 = 90, so a last heartbeat at 1000 s counts as timed out from 1090 s on.
        return ((System.currentTimeMillis()) / 1000 - lastHeartbeatTime) >= ((heartbeatInterval * 3) / 1000);
    }

    @Override
    public void stopHeartbeat() {
        // Sends one more heartbeat carrying the current interval, again without ack; no pipeline
        // handler is removed here.
        sendMessage(new HeartbeatMessage(account.getCid(), account.getStatus(), getHeartbeatInterval(), account.getUid()), false);
    }

    @Override
    public long getLastActiveTime() {
        // Returns reconnectInterval, 5000 unless changed.
        return reconnectInterval;
    }

    @Override
    public void resetConnection() {
        //处于后台时，判断距最近一次发送的心跳是否超过阈值，如果不超过阈值就重连，否则不重连
        Logger.i("IM","resetConnect isClosed=" + closed + ",isConnecting=" + connecting);
        // In the background (networkState -1), if no heartbeat went out within three intervals the
        // client closes instead of reconnecting, and stays closed until connect or a return to the
        // foreground clears the flag.
        if(networkState==-1 && isHeartbeatTimeout()){
            Logger.i("IM","后台发送心跳超时，不重新连接");
            close();
            return;
        }
        // The unlocked check skips the lock in the common case; repeating it under the lock stops
        // two callers from both starting a ConnectTask.
        if (!closed && !connecting) {
            synchronized (this) {
                if (!closed && !connecting) {
                    // 改变标志
                    setConnecting(true);

                    // 尝试关闭现存连接
                    closeChannel();

                    // Connecting runs off the caller's thread; connecting stays true until the
                    // task's finally clears it, so calls made in between are ignored.
                    sendQueue.executeSecondary(new ConnectTask());
                }
            }
        }
    }

    @Override
    public int getStatus() {
        // Returns maxReconnectAttempts, 4 by default.
        return maxReconnectAttempts;
    }

    /**
     * 尝试启动连接的线程任务
     */
    private class ConnectTask implements Runnable {

        @Override
        public void run() {
            try {
                // 循环，一直尝试连接
                while (!isClientClosed(ImClient.this)) {
                    // A channel may already be up, for example stored by onChannelActive, so the
                    // loop reports CONNECTED, which also sends the handshake, and stops.
                    if (isActive()) {
                        onChatStatus(ChatStatusCode.CONNECTED);
                        break;
                    }
                    // Availability comes from isAuthenticated, that is the account's isVip; while
                    // it is false the task waits 2 s per round and reports NETWORK_UNAVAILABLE
                    // each time.
                    if (!isNetworkAvailable(ImClient.this)) {
                        // 断网状态
                        // 线程睡眠，不尝试连接
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        onChatStatus(ChatStatusCode.NETWORK_UNAVAILABLE);
                        continue;
                    }
                    // 尝试连接服务器
                    onChatStatus(ChatStatusCode.CONNECTING);
                    // 0 ends the loop as connected, 1 waits 15 s and retries the whole list, and
                    // -1 (client closed or no server list) ends the task without a status report.
                    int retCode = connectToServers();
                    if (retCode == 0) {
                        // 连接成功
                        onChatStatus(ChatStatusCode.CONNECTED);
                        break;
                    } else if (retCode == 1) {
                        // 服务器全部连接失败
                        // 线程睡眠
                        onChatStatus(ChatStatusCode.DISCONNECTED);
                        try {
                            Thread.sleep(15000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else if (retCode == -1) {
                        // 连接中断
                        return;
                    }
                }
            } finally {
                // Runs on every exit, including -1 and exceptions, so a later resetConnection can
                // start a new task.
                setClientConnecting(ImClient.this, false);
            }
        }

        /**
         * 列举所有服务器地址，尝试连接
         *
         * @return 0,成功，1，服务器连接失败，-1，取消连接
         */
        public final int connectToServers() {
            // A missing or empty server list counts as cancelled, so ConnectTask stops instead of
            // retrying.
            if (getServerUrls(ImClient.this) == null || getServerUrls(ImClient.this).size() == 0) {
                return -1;
            }

            for (String url : (Set<String>) getServerUrls(ImClient.this)) {
                // Entries must be exactly host:port, so "host:8080" gives two parts, while an
                // entry without a colon or with extra colons is skipped.
                String[] hostPort = url.split(":");
                if (hostPort.length != 2) {
                    continue;
                }
                // Each usable entry gets up to maxServerRetries attempts (6 by default), and
                // closed and availability are checked before each one, so either stops the scan at
                // once.
                for (int i = 1; i <= getMaxServerRetries(ImClient.this); i++) {
                    if (isClientClosed(ImClient.this)) {
                        return -1;
                    }
                    if (!isNetworkAvailable(ImClient.this)) {
                        return 1;
                    }
                    Logger.i("IM", "连接服务器 count=" + i + " url=" + url + " now="
                            + System.currentTimeMillis());
                    try {
                        // sync blocks this task's thread until the connect succeeds or fails,
                        // bounded by the bootstrap's connect timeout; a failed connect or a
                        // non-numeric port throws and is caught below.
                        Channel channel = getBootstrap(ImClient.this)
                                .connect(hostPort[0], Integer.valueOf(hostPort[1])).sync().channel();
                        if (channel != null && channel.isActive()) {
                            // connect() may return before channelActive has stored ctx; store it now so the handshake is not dropped
                            onChannelActive(channel.pipeline().context(MessageHandler.class));
                            return 0;
                        }
                        // The 2 s pause happens only when an inactive channel came back; a thrown
                        // failure moves to the next attempt without waiting.
                        Thread.sleep(2000);
                    } catch (Throwable throwable) {
                      // The failure is recorded and swallowed so the loop goes on to the next
                      // attempt.
                      Crashlytics.logException(throwable);
                    }

                }
            }
            // Reached once every attempt on every entry has failed.
            return 1;
        }
    }

    /**
     * 连接服务器次数
     */
    public static int getMaxServerRetries(ImClient client) {
        return client.maxServerRetries;
    }

    /**
     * 网络设置
     */
    public static Bootstrap getBootstrap(ImClient client) {
        return client.bootstrap;
    }

    /**
     * 当前连接状态
     *
     * @return true 连接已关闭，false，未关闭
     */
    public static boolean isClientClosed(ImClient client) {
        return client.closed;
    }

    /**
     * 当前网络是否可用
     */
    public static boolean isNetworkAvailable(ImClient client) {
        return client.isAuthenticated();
    }

    /**
     * 设置当前连接状态
     */
    public static void setClientConnecting(ImClient client, boolean connecting) {
        client.setConnecting(connecting);
    }

    /**
     * 当前serverurl
     */
    public static Set getServerUrls(ImClient client) {
        return client.serverUrls;
    }

    /**
     * 设置当前连接状态
     *
     * @param connecting
     */
    public final void setConnecting(boolean connecting) {
        // Writing under the instance lock pairs with the locked check in resetConnection.
        synchronized (this) {
            this.connecting = connecting;
        }
    }

    /**
     * 当前网络是否可用
     */
    public final boolean isAuthenticated() {
        // False without an account, which keeps ConnectTask waiting and makes sendMessage drop a
        // message from the ack list when its write throws.
        if (account != null) {
            return account.isVip();
        } else {
            return false;
        }
    }

    /**
     * 消息回执列表
     */
    @Override
    public SendTimeoutManager getReplyMessage() {
        return messageAck;
    }

    /**
     * 关闭连接
     */
    @Override
    public void close() {
        // Repeated calls do nothing; closed is set before the channel closes so ConnectTask and
        // resetConnection see it and stop.
        if (closed) {
            return;
        }
        closed = true;

        // 关闭连接
        try {
            closeChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeChannel() {
        try {
            if (ctx != null) {
                ctx.close();
                ctx = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("IM", "关闭channel出错，reason:" + e.getMessage());
        } finally {
            // Cleared again in finally so ctx is null even when closing throws.
            ctx = null;
        }
    }

    @Override
    public void setReconnectDelay(int state) {
        // Only a change of state acts: 0 is foreground, -1 background.
        if (state!=networkState) {
            networkState = state;
            // Returning to the foreground with no live channel clears closed and reconnects, even
            // after a background heartbeat timeout closed the client.
            if (!isActive() && state == 0) {
                Logger.i("IM", "check channel active=false reconnect");
                closed = false;
                resetConnection();
                //前后台切换进行心跳重置
            } else {

                // Otherwise the heartbeat is rebuilt with the interval for the new state, e.g.
                // 31000 ms in the background by default; startHeartbeat does nothing if the
                // channel is inactive.
                if (networkState == 0) {
                    heartbeatInterval = normalHeartbeatInterval;
                } else if (networkState == -1) {
                    heartbeatInterval = backgroundHeartbeatInterval;
                }
                startHeartbeat();
            }
        }
    }

    /**
     * 通道激活后保存当前数据连接
     */
    @Override
    public void onChannelActive(ChannelHandlerContext ctx) {
        // 如果当前的数据连接被重置了，则把老的关闭掉
        if (this.ctx != null && this.ctx != ctx) {
            // An older, different context is closed so only one channel is kept; its inactive
            // callback is ignored once ctx no longer matches it.
            this.ctx.close();
        }

        // 设置数据连接
        this.ctx = ctx;

        // 如果要关闭
        if (closed) {
            close();
        }
    }

    /**
     * 设置状态监听
     */
    @Override
    public void setStatusListener(MessageListener listener) {
        statusListener = listener;
    }

    /**
     * 设置登录认证信息
     */
    @Override
    public void setCredentials(String uid, String userName, Set<String> serverUrls) {
        this.serverUrls = serverUrls;
        this.uid = uid;
    }


    /**
     * 连接状态回调
     */
    @Override
    public void onChatStatus(ChatStatusCode status) {
        // The listener, if one is set, hears each status before the client acts on it.
        if (statusListener != null) {
            statusListener.onMessage(status);
        }
        //连接成功后发送初始化消息
        if (status.getValue() == ChatStatusCode.CONNECTED.getValue()) {
            // 发送握手消息
            HandshakeMessage handshake = new HandshakeMessage(uid, account != null ? account.getToken() : "" ,
                    account.getVersionCode(), account.getPlatform(), account.getStartTime());
            // The handshake is kept in the ack list so its reply can be matched; it is sent again
            // on every CONNECTED report.
            sendMessage(handshake, true);
        } else if (status.getValue() == ChatStatusCode.TOKEN_INCORRECT.getValue()) {
            // A rejected token closes the client, so no reconnect follows.
            close();
            return;
        }
    }

    /**
     * 发送消息
     *
     * @param message 要发送的消息
     * @param ack     true,保存消息等待回执，false,不保存
     */
    @Override
    public void sendMessage(Message2 message, boolean ack) {
        if (message == null) {
            Logger.i("IM", "发送消息失败，消息为空\tmessage=" + message);
            return;
        }

        // Without a channel the message is not queued but dropped, and a reconnect is started
        // instead.
        if (ctx == null) {
            Logger.i("IM", "发送消息失败，channel为空\tmessage=" + message);
            resetConnection();
            return;
        }

        if (message.getMsgType() == MsgType.HEARTBEAT.getMsgType()) {
            // The header timestamp is stored as lastHeartbeatTime, which isHeartbeatTimeout
            // compares against seconds, so both must use that unit.
            lastHeartbeatTime = message.getHeader().getTimestamp();
        }

        if (ack) {
            // Added before writing so that a write failure can still remove it below.
            messageAck.addMessage(message);
        }

        try {
            // 写入并发送
            ctx.writeAndFlush(message);
        } catch (Exception e) {
            // 如果没有权限，不放入重发消息列表
            if (!isAuthenticated()) {
                // Only exceptions thrown synchronously by writeAndFlush reach here; when
                // isAuthenticated is false the message leaves the ack list, otherwise it stays.
                messageAck.removeMessage(message.getHeader().getMsgId());
            }
            Logger.i("IM", "发送消息失败，reason:" + e.getMessage() + "\tmessage=" + message);
            return;
        }
    }

    /**
     * 当Channel被关闭了就进行重连
     */
    @Override
    public void onChannelInactive(ChannelHandlerContext ctx) {
        // 如果是未知的Context则不进行处理
        if (this.ctx != ctx) {
            // Events from a context that is no longer current, such as one replaced in
            // onChannelActive, are ignored so they cannot start a reconnect.
            return;
        }

        // resetConnection still checks closed, so a channel shut by close does not come back.
        resetConnection();
    }

    @Override
    public void setAccount(SessionInfo account) {
        this.account = account;
    }

    @Override
    public void setContext(ChannelHandlerContext ctx) {
        // 如果是未知的Context则不进行处理
        if (this.ctx != ctx) {
            // The same current-context rule as onChannelInactive applies.
            return;
        }
        // Closing first sets closed, so the inactive callback that follows does not reconnect;
        // KICK_OUT is then reported to the listener.
        close();
        onChatStatus(ChatStatusCode.KICK_OUT);

    }
}
