/*
 * Uploads a small file through S3Uploader.uploadFile and waits on the returned TransferObserver
 * until the transfer completes or fails. It then reads the object back from the backend's base URL
 * and compares the bytes. setUp starts the backend through StartFlow and sets a user id; tearDown
 * stops the backend and logs out, so each test starts clean.
 */
package app.util;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.StartFlow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** S3 uploads through the app's TransferUtility, against the backend stand-in's S3 part. */
@RunWith(RobolectricTestRunner.class)
public class S3UploaderTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend(); // also sets s3.endpoint to the stand-in
        UserManager.getManager().setUserId("42");
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.getManager().logout();
    }

    @Test
    public void uploadedFileIsServedBackAtTheUrlTheAppSends() throws Exception {
        // Only the bytes matter here; the content is not an actual image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        byte[] content = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);
        TransferObserver observer = S3Uploader.uploadFile(file);
        assertNotNull(observer);
        // As the app's upload listeners do: the state arrives on the main thread.
        AtomicReference<TransferState> state = new AtomicReference<>(observer.getState());
        observer.setTransferListener(new TransferListener() {
            public void onStateChanged(int id, TransferState s) { state.set(s); }
            public void onProgressChanged(int id, long done, long total) {}
            // An error counts as FAILED, so the loop exits at once and the assertion below reports
            // it.
            public void onError(int id, Exception e) { state.set(TransferState.FAILED); }
        });
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s.
        while (state.get() != TransferState.COMPLETED && state.get() != TransferState.FAILED && System.currentTimeMillis() < end) {
            // Idling the main looper runs the queued callbacks that deliver state changes; without
            // it the state would never change under Robolectric.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(TransferState.COMPLETED, state.get());
        // The upload listeners send on bucket + "/" + file name.
        try (InputStream in = new URL(backend.baseUrl() + observer.getBucket() + "/" + file.getName()).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }
}
