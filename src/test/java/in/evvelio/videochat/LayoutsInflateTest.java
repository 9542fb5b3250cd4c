/*
 * Inflates every XML file in the module's layout source folder through a context themed with the
 * app theme. Each failure is recorded with its innermost cause, so a single run lists every broken
 * layout instead of stopping at the first.
 */
package in.evvelio.videochat;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Every layout of the app's own res inflates in the app theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory; when it is not a directory, listFiles
        // returns null and the loop throws.
        File[] files = new File("src/main/res/layout").listFiles();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // The resource id comes from the file name minus .xml, e.g. item.xml maps to layout
            // "item"; an unknown name gives 0, and inflating 0 throws and is recorded.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // A throwaway FrameLayout parent gives the root layout params without attaching
                // it.
                inflater.inflate(id, new FrameLayout(context), false);
            } catch (RuntimeException | LinkageError e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
