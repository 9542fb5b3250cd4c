/*
 * Empty interface that extends Netty's EventExecutor, adding no members.
 */
package app.net.util.concurrent;

import io.netty.util.concurrent.EventExecutor;

public interface EventLoop extends EventExecutor {
}
