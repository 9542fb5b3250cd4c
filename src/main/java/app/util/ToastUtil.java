/*
 * Every show variant funnels into toast(), which drops the call when there is no App instance or
 * the text is null or empty, then shows it at once on the main thread or posts it there from other
 * threads. The int variants first turn the id into text with SC.reveal, and only showLong uses the
 * long duration. showDebugToast and the log helpers write through Logger.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.stringcare.library.SC;

import common.util.log.Logger;
import in.evvelio.videochat.core.App;

/**
 * Toasts on the application context from any thread (posted to the main thread when needed).
 * Resource ids are read through SC like ToastRunnable does; empty texts show nothing.
 */
public final class ToastUtil {

    private static final String TAG = "ToastUtil";
    /**
     * One shared handler bound to the main looper, so worker threads can post toasts without a
     * looper of their own.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        toast(SC.reveal(resId), Toast.LENGTH_SHORT);
    }

    public static void show(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        toast(SC.reveal(resId), Toast.LENGTH_SHORT);
    }

    public static void showText(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int resId) {
        toast(SC.reveal(resId), Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        toast(SC.reveal(resId), Toast.LENGTH_SHORT);
    }

    public static void showResource(int resId) {
        toast(SC.reveal(resId), Toast.LENGTH_SHORT);
    }

    public static void showById(int resId) {
        toast(SC.reveal(resId), Toast.LENGTH_SHORT);
    }

    public static void showInfoToast(int resId) {
        toast(SC.reveal(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    /** Shown only when the app is a debuggable build; always logged. */
    public static void showDebugToast(String text) {
        Logger.d(TAG, text);
        Context context = App.getInstance();
        // Reads the debuggable flag at run time, so a non-debuggable build only logs the text.
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            toast(text, Toast.LENGTH_SHORT);
        }
    }

    public static void log(String msg) {
        Logger.d(TAG, msg);
    }

    /** Logs a click on the named view. */
    public static void logClick(String name) {
        Logger.d(TAG, "click " + name);
    }

    private static void toast(final String text, final int duration) {
        final Context context = App.getInstance();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A toast must be made on a looper thread; on the main thread it is shown at once instead
        // of waiting for a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            // From other threads the toast appears on the main thread's next turn, after this
            // method has returned.
            MAIN.post(() -> Toast.makeText(context, text, duration).show());
        }
    }
}
