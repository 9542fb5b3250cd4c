/*
 * Registers a single connectivity receiver for the whole process on the application context.
 */
package app.video.common.service.work;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import chat.connection.NetworkChangeReceiver;
import in.evvelio.videochat.core.App;

/**
 * Background work started once by App: watches connectivity with NetworkChangeReceiver, which
 * reconnects the IM client when the network comes back or changes.
 */
public class WorkScheduler {

    public static NetworkChangeReceiver receiver;

    public static synchronized void startWork() {
        // With the method synchronized, this null check makes repeated calls from any thread
        // register the receiver only once.
        if (receiver != null) {
            return;
        }
        receiver = new NetworkChangeReceiver();
        App.getInstance().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
