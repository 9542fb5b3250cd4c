/*
 * Joins Netty's Future with java.util.concurrent ScheduledFuture in one type, adding nothing.
 */
package app.net.util.concurrent;

import io.netty.util.concurrent.Future;

import java.util.concurrent.ScheduledFuture;

public interface ScheduledResultFuture<V> extends Future<V> , ScheduledFuture<V> {
}
