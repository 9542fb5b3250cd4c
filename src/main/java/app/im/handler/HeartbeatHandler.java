/*
 * Handles Netty idle events on the channel. Reader idle resets the connection, and writer idle
 * submits a heartbeat task to the connection's primary executor. The task is created once per
 * handler, bound to the context of the first writer-idle event, and reused for every later one.
 */
package app.im.handler;

import android.util.Log;

import im.client.ImConnection;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {


    public ImConnection client;
    public HeartbeatTask idleTask;

    public HeartbeatHandler(ImConnection client) {
        this.client = client;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Calling super first passes the event on to the next handler in the pipeline, so later
        // handlers still see it.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            switch (state) {
                case READER_IDLE:
                    Log.d("IM", "规定时间内没收到服务端心跳包响应，进行重连操作");
                    client.resetConnection();
                    break;
                case WRITER_IDLE:
                    // Lazily created once; later writer-idle events reuse the same task and its
                    // original ctx.
                    if (idleTask == null) {
                        idleTask = new HeartbeatTask(ctx);
                    }
                    client.getMessage().executePrimary(idleTask);
                    break;
                default:
                    break;
            }
        }
    }

    private class HeartbeatTask implements Runnable {

        public ChannelHandlerContext ctx;

        public HeartbeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            // Does nothing once the channel is no longer active.
            if (ctx.channel().isActive()) {
                client.stopHeartbeat();
            }
        }
    }
}
