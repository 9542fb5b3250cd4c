/*
 * Marker interface giving Netty's Channel a local name, adding no members.
 */
package app.net.channel;

import io.netty.channel.Channel;

public interface ChannelHandle extends Channel
{
}
