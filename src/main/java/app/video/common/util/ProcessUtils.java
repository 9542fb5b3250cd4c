/*
 * Tells the app's main process from its other processes by comparing the process name with the
 * package name.
 */
package app.video.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessUtils {

    /**
     * True when this process is the app's main one (its name is the package name). When the name
     * cannot be read the process counts as the main one.
     */
    public static boolean isMainProcess(Context context) {
        // Application.getProcessName exists from API 28; older versions look the name up among the
        // running processes by pid.
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (name == null && am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        // A process named e.g. "<package>:push" gives false; a name that could not be found gives
        // true.
        return name == null || name.equals(context.getPackageName());
    }
}
