/*
 * Tests the work Main does at start against the local backend: backend.update holds the update
 * offer, built by offer, and putObject uploads bytes to the backend and returns their URL for the
 * offer to point at. Each test logs in through StartFlow, which lands in Main, then checks the
 * update dialog, the downloaded file and the install intent, or that rotated log files get
 * uploaded and deleted.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main's chores at start: the update check with the APK download it offers, and the upload of the
 * app's rotated log files to S3.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.getManager().logout();
    }

    /**
     * Going by staleAndForcedOffers, versionCode is compared with this build's version, and force
     * 1 hides the negative button and makes the dialog non-cancelable.
     */
    private JsonObject offer(int versionCode, int force, String url) {
        JsonObject update = new JsonObject();
        update.addProperty("versionCode", versionCode);
        update.addProperty("versionName", "9.9.9");
        update.addProperty("url", url);
        update.addProperty("content", "A newer build");
        update.addProperty("force", force);
        return update;
    }

    /**
     * Uploads the bytes with a PUT to the backend, requires a 200 response, and returns the
     * object's full URL.
     */
    private String putObject(String path, byte[] data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        // Closing the stream finishes the request body before the response code is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(data);
        }
        assertEquals(200, c.getResponseCode());
        return backend.baseUrl() + path;
    }

    @Test
    public void updateOfferDownloadsApkAndOpensInstaller() throws Exception {
        // The bytes are not a real APK; the test only compares them after download.
        byte[] apk = "PK not really an apk".getBytes(StandardCharsets.UTF_8);
        backend.update = offer(999, 0, putObject("updates/app-999.apk", apk));

        Activity main = StartFlow.loginByPhone("acc-update");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = null;
        // The download does not finish within one idle, so the test polls up to 200 times at 50 ms
        // each, roughly 10 s, until the install intent is started.
        for (int i = 0; i < 200 && install == null; i++) {
            StartFlow.idle(50);
            install = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download goes to update.apk in the cache directory, byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(new File(main.getCacheDir(), "update.apk").toPath()));
        // Only the app may write the downloaded file.
        assertFalse(Files.getPosixFilePermissions(new File(main.getCacheDir(), "update.apk").toPath())
                .contains(java.nio.file.attribute.PosixFilePermission.OTHERS_WRITE));
    }

    /** An offer not newer than this build shows nothing; a forced update cannot be put off. */
    @Test
    public void staleAndForcedOffers() {
        // versionCode 1 is not newer than this build, so no AlertDialog appears.
        backend.update = offer(1, 0, backend.baseUrl() + "updates/old.apk");
        StartFlow.loginByPhone("acc-update-rules");
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        backend.update = offer(999, 1, backend.baseUrl() + "updates/new.apk");
        // A second Main is built directly so that its start runs the update check against the new,
        // forced offer.
        Robolectric.buildActivity(Main.class).setup();
        StartFlow.idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void rotatedLogsAreUploadedAfterStart() throws Exception {
        // The app logs enough to fill a log file (40 KiB); the logger rotates it into a backup.
        StringBuilder line = new StringBuilder();
        // Each line is over 1 KiB, so 45 of them exceed the 40 KiB limit and force a rotation.
        for (int i = 0; i < 1024; i++) line.append('x');
        for (int i = 0; i < 45; i++) common.util.log.Logger.log("line " + i + " " + line);
        List<String> pending = common.util.log.Logger.getPendingUploads();
        assertFalse(pending.isEmpty());
        File first = new File(pending.get(0));
        // The content is read before logging in, because a successful upload deletes the file.
        byte[] content = Files.readAllBytes(first.toPath());

        StartFlow.loginByPhone("acc-logs");
        // Advancing the main looper by 5 seconds runs the delayed start-up work that begins the
        // upload.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        for (int i = 0; i < 200 && first.exists(); i++) StartFlow.idle(50);

        assertFalse(first.exists());
        // The uploaded object's key is example.android.log/log/, then the user id, then the
        // backup's file name.
        String url = backend.baseUrl() + "example.android.log/log/" + UserManager.getManager().getUserId() + "/" + first.getName();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }
}
