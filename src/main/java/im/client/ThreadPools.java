/*
 * Holds two executors that are created on first use and can be replaced or shut down. Every method
 * is synchronized on the instance, so calls to these methods never interleave. Submitting to a
 * null executor first builds a single-thread pool, so tasks on each executor run one at a time in
 * submission order. Shutting down clears the field, letting the next submission rebuild it.
 */
package im.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Two lazily created executors.
 */
public class ThreadPools {
    /**
     * Both start null and return to null after a shutdown.
     */
    public ExecutorService secondaryExecutor, primaryExecutor;

    /**
     * The null check happens under the lock, so only one caller creates the
     * executor. Any rejection or failure is swallowed, so the task is silently lost.
     */
    public synchronized void executePrimary(Runnable task) {
        if (primaryExecutor == null) {
            ensurePrimaryExecutor();
        }
        try {
            primaryExecutor.execute(task);
        } catch (Throwable e) {
        }
    }

    public synchronized void shutdownSecondary() {
        if (secondaryExecutor != null) {
            try {
                secondaryExecutor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so even a failing shutdownNow leaves the field null and the
                // next executeSecondary builds a new pool.
                secondaryExecutor = null;
            }
        }
    }

    public synchronized void ensurePrimaryExecutor() {
        createPrimaryExecutor(1);
    }

    public synchronized void createPrimaryExecutor(int poolSize) {
        // Replacing an executor calls shutdownNow on the old one, so its queued tasks are dropped
        // and its running tasks are interrupted.
        shutdownPrimary();
        // Core and maximum size are equal with zero keep-alive, so poolSize 1 gives exactly one
        // thread. The queue is unbounded, so the DiscardOldestPolicy handler is reached only once
        // the executor has been shut down.
        primaryExecutor = new ThreadPoolExecutor(poolSize, poolSize, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public synchronized void ensureSecondaryExecutor() {
        createSecondaryExecutor(1);
    }

    public synchronized void executeSecondary(Runnable task) {
        if (secondaryExecutor == null) {
            ensureSecondaryExecutor();
        }
        try {
            secondaryExecutor.execute(task);
        } catch (Throwable t) {
        }
    }

    public synchronized void shutdownPrimary() {
        if (primaryExecutor != null) {
            try {
                primaryExecutor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                primaryExecutor = null;
            }
        }
    }

    public synchronized void createSecondaryExecutor(int poolSize) {
        shutdownSecondary();
        secondaryExecutor = new ThreadPoolExecutor(poolSize, poolSize, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }
}
