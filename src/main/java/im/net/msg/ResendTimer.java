/*
 * Retries one unacknowledged message. Each ResendTimer is a java.util.Timer that runs a private
 * ResendTask repeatedly, and the task calls resend to hand the message back to the connection.
 * When the connection is closed, the task drops the message from the reply tracker. Once retries
 * exceed the connection's status value, it drops the message and resets the connection.
 */
package im.net.msg;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import im.client.ImConnection;
import im.protocol.message.Message2;

/**
 * 消息定时发送
 */
public class ResendTimer extends Timer {
    public Message2 msg;//发送的消息
    public ResendTask task;//重发task
    public ImConnection connection;//当前连接
    public int retryCount;//重试次数
    public long lastRunTime;//上次执行时间

    public ResendTimer(ImConnection connection, Message2 msg) {
        this.connection = connection;
        this.msg = msg;
        this.task = new ResendTask();
        // Both the first delay and the period, in milliseconds, come from
        // connection.getLastActiveTime(); Timer.schedule throws if the delay is negative or the
        // period is not positive. Each run happens on this timer's own background thread.
        this.schedule(task, connection.getLastActiveTime(), connection.getLastActiveTime());
    }

    @Override
    public void cancel() {
        // Nulling the task makes a repeated cancel a no-op for the task.
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }

    /**
     * 重发消息
     */
    public void resend() {
        Log.i("IM","正在重发消息，message=" + msg.getHeader().getMsgId());
        connection.sendMessage(msg, false);
    }

    private class ResendTask extends TimerTask {

        @Override
        public void run() {
            if (connection.isClosed()){
                if (connection.getReplyMessage() != null){
                    // Stops tracking the message once the connection is closed, then skips the
                    // resend.
                    connection.getReplyMessage().removeMessage(msg.getHeader().getMsgId());
                }
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Runs closer than 1000 ms apart are skipped; lastRunTime starts at 0, so the first
            // run always passes.
            if (currentTimeMillis - lastRunTime < 1000){
                return;
            }
            lastRunTime = currentTimeMillis;
            retryCount++;
            // The limit is connection.getStatus(): with 3, runs one to three resend, the fourth
            // drops the message, resets the connection and zeroes the counter.
            if (retryCount > connection.getStatus()){
                connection.getReplyMessage().removeMessage(msg.getHeader().getMsgId());
                Log.d("IM","消息发送失败，重连");
                connection.resetConnection();
                retryCount = 0;
                return;
            }
            resend();
        }
    }

    public Message2 getMsg() {
        return msg;
    }
}
