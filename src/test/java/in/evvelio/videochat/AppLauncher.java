/*
 * Starts the app the way a user would and reports the result, with StartFlow doing the work: it
 * provides the backend, starts the activities, lists the visible texts and renders the screenshot.
 * This method only prints what those calls return.
 */
package in.evvelio.videochat;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: `mvn -B test -Dtest=AppLauncher`. Starts the program on Robolectric
 * (App, then Splash as the manifest declares them), prints which activity shows and its visible
 * texts, and saves a screenshot to target/screenshots/start.png. The backend stand-in
 * (stubs/backend) serves the API on a free localhost port. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + StartFlow.backend().baseUrl());
        Activity shown = StartFlow.start();
        System.out.println("Showing: " + shown.getClass().getName());
        for (String text : StartFlow.visibleTexts(shown)) {
            System.out.println("  " + text);
        }
        // The path is relative to the process's working directory. screenshot() returns the file
        // it wrote, and its absolute path is printed so the image can be found.
        File png = StartFlow.screenshot(shown, new File("target/screenshots/start.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
