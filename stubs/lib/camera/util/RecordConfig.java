/* Stand-in for the vendored camera module's recording settings (lib.camera, no published
 * artifact). Frame timestamps come in nanoseconds; dividing by TIMESTAMP_UNIT gives the
 * milliseconds the record button counts in. Videos go to the shared Movies directory. */
package lib.camera.util;

import android.os.Environment;

public final class RecordConfig {

    public static final long TIMESTAMP_UNIT = 1000000L;

    public static final String VIDEO_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();

    private RecordConfig() {
    }
}
