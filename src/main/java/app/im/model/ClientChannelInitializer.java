/*
 * Builds the Netty pipeline for each new connection: encoder, decoder and a MessageHandler bound
 * to the given ImConnection, so every channel's events reach that one connection object.
 */
package app.im.model;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;

import im.client.ImConnection;
import im.codec.MessageEncoder;
import app.net.decoder.MessageDecoder;
import app.im.handler.MessageHandler;

/**
 * 连接通道的初始化对象，设置编码、解码及消息处理handler
 */
public class ClientChannelInitializer extends ChannelInitializer<Channel> {

    public final ImConnection mClient;

    public ClientChannelInitializer(ImConnection client) {
        mClient = client;
    }

    @Override
    public void initChannel(Channel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        pipeline.addLast(new MessageEncoder());
        pipeline.addLast(new MessageDecoder());
        // Registered under its simple class name because ImClient looks it up by that name to
        // place the heartbeat handler before it.
        pipeline.addLast(MessageHandler.class.getSimpleName(), new MessageHandler(mClient));
    }
}
