/*
 * Tracks sent messages that await acknowledgement. addMessage starts a ResendTimer for each
 * message id and keeps it in a concurrent map, and removeMessage stops and drops it when that id
 * is acknowledged. resendAll pushes every pending message again. Heartbeats and server acks are
 * never tracked, and a new handshake replaces any pending one.
 */
package im.net.msg;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.util.log.Logger;
import im.client.ImConnection;
import im.protocol.message.Message2;

public class SendTimeoutManager {
    public ImConnection connection;
    /**
     * Keyed by header message id; a concurrent map lets timer threads and callers add and remove
     * entries while others iterate.
     */
    public Map<Integer, ResendTimer> pendingMessages = new ConcurrentHashMap<>();
    
    public SendTimeoutManager(ImConnection connection) {
        this.connection = connection;
    }
    
    /**
     * 添加消息到发送超时管理器中
     * @param msg
     */
    public void addMessage(Message2 msg) {
        int msgType = msg.getMsgType();
        
        if (msgType == MsgType.HEARTBEAT.getMsgType() || msgType == MsgType.SERVER_RECEIVED_ACK.getMsgType()) return;
        if (msgType == MsgType.HANDSHAKE.getMsgType()) {
            // Cancels the timers of earlier handshakes, so at most one handshake is retried.
            removeMessagesByType(msgType);
        }
        int seq = msg.getHeader().getMsgId();
        // A duplicate id keeps the first timer; the second message is not tracked.
        if (!pendingMessages.containsKey(seq)) {
            ResendTimer resendTimer = new ResendTimer(connection, msg);
            pendingMessages.put(seq, resendTimer);
        }
        Logger.i("IM", "添加消息到发送超时管理器，message=" + msg.getHeader().getMsgId() + "\t当前管理器消息数："+pendingMessages.size());
    }
    
    /**
     * 从发送超时管理器中移除消息
     * @param seq
     */
    public void removeMessage(int seq) {
        // An unknown or already removed id is a no-op.
        ResendTimer resendTimer = pendingMessages.remove(seq);
        if (resendTimer != null) {
            Message2 msg = resendTimer.getMsg();
            resendTimer.cancel();
            Logger.i("IM", "从发送消息管理器移除消息，message=" + msg.getHeader().getMsgId());
        }
    }
    
    public void removeMessagesByType(int msgType) {
        // Iterators of ConcurrentHashMap are weakly consistent and support remove, so entries can
        // be dropped mid-loop.
        Iterator<Map.Entry<Integer, ResendTimer>> iterator = pendingMessages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ResendTimer> entry = iterator.next();
            ResendTimer value = entry.getValue();
            if (value.getMsg().getMsgType() == msgType) {
                value.cancel();
                iterator.remove();
            }
        }
    }

    public synchronized void resendAll() {
        // Sends each pending message once right away without touching its retry count or schedule.
        for (Map.Entry<Integer, ResendTimer> entry : pendingMessages.entrySet()) {
            ResendTimer resendTimer = entry.getValue();
            resendTimer.resend();
        }
    }
}
