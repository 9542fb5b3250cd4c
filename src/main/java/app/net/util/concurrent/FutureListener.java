/*
 * Listener type fixed to Netty's Future<V>, so implementers skip the nested generic.
 */
package app.net.util.concurrent;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

public interface FutureListener<V>
		extends GenericFutureListener<Future<V>>
{
}
