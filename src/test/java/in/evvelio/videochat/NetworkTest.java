/*
 * Checks that the app's connectivity receiver reconnects the IM client to the test IM server.
 * setUp makes sure a NetworkChangeReceiver is registered for CONNECTIVITY_ACTION with this test's
 * Application. Each test signs a user in until online, then network() swaps Robolectric's active
 * network and broadcasts the change. Reconnects are counted as HANDSHAKE frames the IM server
 * received, compared with a count taken just before the change.
 */
package in.evvelio.videochat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.user.UserManager;
import app.video.common.service.work.WorkScheduler;
import backend.Backend;
import chat.connection.ChatManager;
import chat.connection.NetworkChangeReceiver;
import imserver.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The App's work watches connectivity; when the network comes back or changes, the IM client
 * connects again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private Backend backend;
    private Application application;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        application = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application, so a receiver registered in an earlier
        // test does not count here.
        if (!registered()) {
            // The receiver kept from an earlier test's App was registered with that App; this
            // App's start registers its own, as a fresh process does.
            WorkScheduler.receiver = null;
            WorkScheduler.startWork();
        }
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.getManager().logout();
    }

    private boolean registered() {
        // Matches on both the receiver class and the filter's action; another receiver type, or a
        // filter without CONNECTIVITY_ACTION, leaves the result false.
        for (ShadowApplication.Wrapper w : shadowOf(application).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NetworkChangeReceiver
                    && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) return true;
        }
        return false;
    }

    private static int handshakes() {
        int n = 0;
        // Counts everything the IM server has received so far, including earlier sign-ins, so
        // callers compare against a snapshot rather than zero.
        for (ImServer.Frame f : StartFlow.im.received) if (f.msgType == ImServer.HANDSHAKE) n++;
        return n;
    }

    private void network(NetworkInfo.DetailedState state, int type) {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only CONNECTED counts as up and is marked available and CONNECTED; every other state is
        // marked unavailable and DISCONNECTED.
        boolean up = state == NetworkInfo.DetailedState.CONNECTED;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, 0, up,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The receiver reads the active network set just above, so that info must be in place
        // before the broadcast; idling the main looper then delivers the broadcast.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Signs a new user in from the start and waits until the IM client is online. Main does not
     * start the IM client after a sign-in in this build (the main-screen issue gives it); until it
     * does, this starts it as the next start's Splash would.
     */
    private static String signedInOnline(String account) {
        StartFlow.loginByPhone(account);
        String uid = UserManager.getManager().getUserId();
        // First waits up to 40 × 50 ms = 2 s for the sign-in to bring the client online by itself.
        for (int i = 0; i < 40 && !StartFlow.im.isOnline(uid); i++) StartFlow.idle(50);
        if (!StartFlow.im.isOnline(uid)) ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Then waits up to 200 × 50 ms = 10 s for the handshake that init starts.
        for (int i = 0; i < 200 && !StartFlow.im.isOnline(uid); i++) StartFlow.idle(50);
        assertTrue(StartFlow.im.isOnline(uid));
        return uid;
    }

    /** Waits until the IM stand-in has seen the given number of handshakes and the user is online. */
    private static void awaitHandshakes(int count, String uid) {
        // Waits at most 200 × 50 ms = 10 s. The count must then be exact, so an extra reconnect
        // fails the test as well as a missing one.
        for (int i = 0; i < 200 && (handshakes() < count || !StartFlow.im.isOnline(uid)); i++) StartFlow.idle(50);
        assertEquals(count, handshakes());
        assertTrue(StartFlow.im.isOnline(uid));
    }

    @Test
    public void imReconnectsWhenNetworkReturns() {
        assertTrue(registered());
        String uid = signedInOnline("acc-net-back");
        int before = handshakes();

        network(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE);
        // While the network is down, no handshake may happen within 300 ms.
        StartFlow.idle(300);
        assertEquals(before, handshakes());

        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        awaitHandshakes(before + 1, uid);
    }

    /** The same network again keeps the connection; a change of network type reconnects. */
    @Test
    public void sameNetworkKeepsConnectionTypeChangeReconnects() {
        String uid = signedInOnline("acc-net-rules");
        // The first Wi-Fi broadcast is a change from whatever network was active and may
        // reconnect, so the baseline is taken only after it settles.
        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI);
        StartFlow.idle(300);
        int before = handshakes();

        // A second broadcast with the same state and type must leave the connection alone.
        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI);
        StartFlow.idle(300);
        assertEquals(before, handshakes());

        // Switching the type from Wi-Fi to mobile must cause exactly one new handshake.
        network(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        awaitHandshakes(before + 1, uid);
    }
}
