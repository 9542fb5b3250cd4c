/*
 * Vibrates for vibrateTime milliseconds through the vibrator system service, fetched from the App
 * singleton on each call.
 */
package app.util;

import android.app.Service;
import android.os.Vibrator;

import in.evvelio.videochat.core.App;

public class VibrateUtils {
    public static void vibrate2(long vibrateTime) {
        Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(vibrateTime);
    }
}
