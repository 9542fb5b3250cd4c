/*
 * Each test signs in a new phone account against a fresh Backend, opens a seeded host's page
 * through HomePageTest.openHost, and uses openVideo to tap the first video and wait for VideoPlay
 * to load its info. The backend seeds one video per host, with price 0 for even seed indexes and
 * 20 + 10n for odd ones: Asha (index 0) is free and Meera (index 1) costs 30. For a given viewer
 * it reports paid as true when the price is 0, the viewer owns the video, or the viewer has bought
 * it. tearDown resets the user and the click throttle, and the tests also call
 * HomePageTest.nextClick before every tap so each tap falls outside that throttle.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.main.home.VideoPlay;
import in.evvelio.videochat.activity.mvp.me.store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A host's private videos open from the home page: free ones play, locked ones keep their paywall. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    /**
     * A fresh server per test, so purchases and uploads made here do not reach other tests.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.sInstance = null; // leaves no signed-in user to the next test
        HomePageTest.nextClick(); // nor a click inside the app-wide one-second throttle
    }

    @Test
    public void freeVideoPlays() {
        Activity main = StartFlow.loginByPhone("acc-play");
        HomePage page = HomePageTest.openHost(main, "Asha");
        VideoPlay play = openVideo(page);

        // Asha's video costs 0, so the backend reports it as paid and no paywall is needed.
        assertTrue(play.videoInfo.paid);
        // The paywall layout is hidden and the player shows and plays at once.
        assertEquals(View.GONE, play.findViewById(R.id.private_layout).getVisibility());
        assertEquals(View.VISIBLE, play.videoPlayer.getVisibility());
        assertTrue(play.videoPlayer.isInPlayingState());
    }

    @Test
    public void lockedVideoNeedsGoldOrPremium() {
        Activity main = StartFlow.loginByPhone("acc-locked");
        HomePage page = HomePageTest.openHost(main, "Meera");
        VideoPlay play = openVideo(page);

        // Meera's video costs 30 and this new account has not bought it.
        assertFalse(play.videoInfo.paid);
        assertEquals(View.VISIBLE, play.findViewById(R.id.private_layout).getVisibility());
        assertEquals(View.GONE, play.videoPlayer.getVisibility());
        // The price label shows the bare number from the video info, "30" here.
        assertEquals(String.valueOf(play.videoInfo.price), play.priceText.getText().toString());

        // Unlocking with no gold sends the user to the store; the backend is not asked.
        HomePageTest.nextClick();
        // A new account starts with 0 gold, which is below the price of 30.
        play.priceText.performClick();
        // The Store activity must be the next one started.
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(Store.class.getName(), next.getComponent().getClassName());

        // Watching free needs premium or VIP: a new user gets the not-premium dialog, nothing plays.
        HomePageTest.nextClick();
        play.payText.performClick();
        // HomePageTest.showing() gives the dialog on screen; the prompt shown must not start
        // playback or another screen.
        assertNotNull(HomePageTest.showing());
        assertFalse(play.videoPlayer.isInPlayingState());
        assertNull(shadowOf(play).getNextStartedActivity());

        // The video stays locked on the server.
        VideoPlay again = openVideo(page);
        // Reopening fetches the info again from the backend, which still has no purchase recorded
        // for this user.
        assertFalse(again.videoInfo.paid);

        // Given the gold (the Me tab loads the balance), the unlock plays the video at once.
        backend.setGold(UserManager.getManager().getUserId(), again.videoInfo.price);
        // setGold writes no statement line and sends no push, so the app learns the new balance
        // only when the Me tab loads it.
        HomePageTest.nextClick();
        MeTest.openMe(main);
        // The unlock tap must wait until the app's cached gold equals the price; with less, it
        // would send the user to the store again, as above.
        HomePageTest.waitFor(() -> UserManager.getManager().getGold() == again.videoInfo.price);
        HomePageTest.nextClick();
        // The backend's /video/pay takes 30 gold from the viewer, credits 30 to the host and
        // records the purchase, so the info then reads as paid.
        again.priceText.performClick();
        // The paywall hides only after the pay request has answered, hence the wait.
        HomePageTest.waitFor(() -> again.findViewById(R.id.private_layout).getVisibility() == View.GONE);
        assertTrue(again.videoPlayer.isInPlayingState());
    }

    @Test
    public void uploadedVideoPlaysFromItsUrl() throws Exception {
        Activity main = StartFlow.loginByPhone("acc-upload");
        // Zeroing the last click time lets this first tap through the throttle without a wait.
        app.aop.SingleClickAspect.setLastClickTime(0);
        // The avatar edit button on the Me tab opens the user's own HomePage.
        MeTest.openMe(main).getView().findViewById(R.id.avatar_edit).performClick();
        // awaitNext returns the activity Main started next, here the user's own page.
        HomePage own = (HomePage) StartFlow.awaitNext(main);
        HomePageTest.nextClick();
        own.uploadButton.performClick();
        // The upload asks for permissions first; granting them lets it go on to the picker.
        StartFlow.grantRequested(own);
        // The picker intent is kept so the result below can be delivered to the same request.
        Intent pick = shadowOf(own).getNextStartedActivityForResult().intent;
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        // The clip is 8 bytes long; the length check at the end compares against this.
        java.nio.file.Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The app sets its listener just after the transfer starts, and a listener set after the end never hears
        // of it. An 8-byte upload to this machine can end first, so the transfers' updater stays locked until the
        // listener is set, holding the transfer's reports as a slower network would.
        java.lang.reflect.Method getUpdater = Class.forName("com.amazonaws.mobileconnectors.s3.transferutility.TransferStatusUpdater")
                .getMethod("getInstance", android.content.Context.class);
        getUpdater.setAccessible(true);
        // The method is static, so the receiver is null; the page serves as the Context.
        Object updater = getUpdater.invoke(null, own);
        synchronized (updater) {
            // The result is delivered while this thread holds the updater's monitor, so the app
            // starts the transfer and sets its listener before any progress report from the
            // transfer can be handled.
            shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
        }
        // Waits until the new video heads the list and has left the uploading state.
        HomePageTest.waitFor(() -> !own.videoList.isEmpty() && !own.videoList.get(0).isUploading);

        // The video added to the home page plays from its URL, which serves the uploaded file.
        VideoPlay play = openVideo(own);
        // The owner's own video is reported as paid, so it plays without a paywall.
        assertTrue(play.videoPlayer.isInPlayingState());
        // The backend turns the app's "bucket/key" into its own base URL plus the key, so this URL
        // reads the stored object back.
        try (java.io.InputStream in = new java.net.URL(play.videoInfo.url).openStream()) {
            // Eight bytes, the same length as the clip written above.
            assertEquals(8, in.readAllBytes().length);
        }
    }

    /** Taps the host's first private video and returns the player screen once its info has loaded. */
    static VideoPlay openVideo(HomePage page) {
        // The RecyclerView binds no view holders until it is measured and laid out, and without
        // them findViewHolderForAdapterPosition would give null; a 1080×1920 screen is enough room
        // for the first item.
        RecyclerView list = page.videoRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Keeps the tap outside the one-second throttle left by the previous click.
        HomePageTest.nextClick();
        // Position 0 is the host's first video; the backend lists a host's videos in seed order.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoPlay play = (VideoPlay) StartFlow.awaitNext(page);
        // The activity opens before its /video/info answer arrives; callers read videoInfo, so the
        // wait prevents a null.
        HomePageTest.waitFor(() -> play.videoInfo != null);
        return play;
    }
}
