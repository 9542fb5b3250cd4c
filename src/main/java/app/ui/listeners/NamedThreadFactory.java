/*
 * ThreadFactory that names threads "AsyncTask #1", "AsyncTask #2" and so on. The AtomicInteger
 * gives concurrent calls distinct numbers.
 */
package app.ui.listeners;

import in.evvelio.videochat.core.App;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 命名线程工厂
 */
public class NamedThreadFactory implements ThreadFactory {
    public final App app;
    public final AtomicInteger mCount = new AtomicInteger(1);

    public NamedThreadFactory(final App app) {
        this.app = app;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
    }
}
