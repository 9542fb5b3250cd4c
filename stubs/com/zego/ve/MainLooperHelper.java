/* Stand-in for Zego's MainLooperHelper (part of the Zego LiveRoom SDK, whose JNI library does not
 * load on a JVM): posts runnables to the main looper. */
package com.zego.ve;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHelper {

    private static volatile MainLooperHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainLooperHelper() {
    }

    public static MainLooperHelper getInstance() {
        if (instance == null) {
            synchronized (MainLooperHelper.class) {
                if (instance == null) {
                    instance = new MainLooperHelper();
                }
            }
        }
        return instance;
    }

    public boolean postRunnable(Runnable runnable) {
        return handler.post(runnable);
    }
}
