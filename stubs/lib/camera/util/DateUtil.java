/* Stand-in for the vendored camera module's date helper (lib.camera, no published artifact): the
 * current local time as a file-name stamp. */
package lib.camera.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    private DateUtil() {
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
