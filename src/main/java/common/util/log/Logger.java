/*
 * Static logging configured through a builder: create collects settings in instance fields, and
 * build copies them into static fields under the Logger.class lock. Each call goes through print,
 * which filters by level, decorates the text and sends it to logcat, and also to writeLine when a
 * log directory is set. writeLine appends to current.log; once the file reaches the size limit,
 * roll renames or gzips it to log_N, and getPendingUploads lists those files by number. Before
 * build the defaults apply: verbose level, tag "Logger", no file.
 */
package common.util.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import app.util.ToastUtil;

/**
 * The app's logging facade: static calls print through android.util.Log, filtered by the configured
 * level. Once App.initLogger builds the configuration with writeToFile, every printed line is also
 * appended to a file under files/log; a file that reaches maxFileSize is rolled into a numbered
 * backup (gzipped when compress is set), which getPendingUploads hands out for upload.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";
    private static final String CURRENT_FILE = "current.log";

    /**
     * print reads these without the lock, so they are volatile; the file fields below are changed
     * only while holding Logger.class, the same lock the static synchronized writeLine takes.
     */
    private static volatile String sTag = DEFAULT_TAG;
    private static volatile int sLevel = Log.VERBOSE;
    private static volatile boolean sThreadInfo;
    private static File sLogDir;
    private static Writer sWriter;
    /**
     * 1024 * 1024 = 1,048,576 bytes, the roll threshold until build sets another.
     */
    private static long sMaxFileSize = 1024 * 1024;
    private static boolean sCompress;
    private static int sBackupIndex;

    /**
     * Builder state: none of it affects logging until build copies it.
     */
    private final Context context;
    private String tag = DEFAULT_TAG;
    private int level = Log.VERBOSE;
    private boolean threadInfo;
    private boolean writeToFile;
    private long maxFileSize = 1024 * 1024;
    private boolean compress;
    private int backupIndex;

    private Logger(Context context) {
        // The application context is kept when there is one, so a Logger built from an Activity
        // does not hold on to that Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Logger create(Context context) {
        return new Logger(context);
    }

    public Logger setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Logger setLevel(int level) {
        this.level = level;
        return this;
    }

    public Logger setThreadInfo(boolean threadInfo) {
        this.threadInfo = threadInfo;
        return this;
    }

    public Logger setWriteToFile(boolean writeToFile) {
        this.writeToFile = writeToFile;
        return this;
    }

    public Logger setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public Logger setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public Logger setBackupIndex(int backupIndex) {
        this.backupIndex = backupIndex;
        return this;
    }

    /** Makes this configuration the one the static calls use. */
    public void build() {
        synchronized (Logger.class) {
            // Closing the open writer makes the next written line reopen current.log under the new
            // settings.
            closeWriter();
            sTag = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
            sLevel = level;
            sThreadInfo = threadInfo;
            // A limit of zero or less means the file never rolls.
            sMaxFileSize = maxFileSize > 0 ? maxFileSize : Long.MAX_VALUE;
            sCompress = compress;
            sBackupIndex = backupIndex;
            // Cleared first, so a configuration without writeToFile turns file output off.
            sLogDir = null;
            if (writeToFile) {
                File dir = new File(context.getFilesDir(), "log");
                if (dir.isDirectory() || dir.mkdirs()) {
                    sLogDir = dir;
                    // Continues after the highest backup already on disk, e.g. log_0 to log_4
                    // present with backupIndex 2 gives 5, so old backups are not overwritten; if
                    // the directory cannot be created, file output stays off.
                    int next = nextBackupIndex(dir);
                    if (next > sBackupIndex) {
                        sBackupIndex = next;
                    }
                }
            }
        }
    }

    // ---- tagged calls ----

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        print(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    /** Logs a JSON string pretty-printed; text that is not JSON is logged as it is. */
    public static void json(String tag, String json) {
        print(Log.DEBUG, tag, formatJson(json), null);
    }

    // ---- calls with the configured tag ----

    public static void v(String msg) {
        print(Log.VERBOSE, sTag, msg, null);
    }

    public static void d(String msg) {
        print(Log.DEBUG, sTag, msg, null);
    }

    public static void i(String msg) {
        print(Log.INFO, sTag, msg, null);
    }

    public static void w(String msg) {
        print(Log.WARN, sTag, msg, null);
    }

    public static void e(String msg) {
        print(Log.ERROR, sTag, msg, null);
    }

    public static void verbose(String msg) {
        print(Log.VERBOSE, sTag, msg, null);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, sTag, msg, null);
    }

    public static void logDebug(String msg) {
        print(Log.DEBUG, sTag, msg, null);
    }

    public static void log(String msg) {
        print(Log.DEBUG, sTag, msg, null);
    }

    public static void print(String msg) {
        print(Log.DEBUG, sTag, msg, null);
    }

    public static void info(String msg) {
        print(Log.INFO, sTag, msg, null);
    }

    public static void logInfo(String msg) {
        print(Log.INFO, sTag, msg, null);
    }

    public static void warn(String msg) {
        print(Log.WARN, sTag, msg, null);
    }

    public static void error(String msg) {
        print(Log.ERROR, sTag, msg, null);
    }

    public static void logError(Throwable tr) {
        // String.valueOf gives the class name and message, and print appends the stack trace below
        // it.
        print(Log.ERROR, sTag, String.valueOf(tr), tr);
    }

    public static void logException(Throwable tr) {
        print(Log.ERROR, sTag, String.valueOf(tr), tr);
    }

    public static void logJson(String json) {
        print(Log.DEBUG, sTag, formatJson(json), null);
    }

    /** Logs a JSON string that could not be parsed. */
    public static void logJsonError(String json) {
        print(Log.ERROR, sTag, "json parse error: " + json, null);
    }

    /** Logs the message and shows it as a toast. */
    public static void showToast(String msg) {
        // Logged first, so the message is recorded even when ToastUtil shows nothing.
        print(Log.INFO, sTag, msg, null);
        ToastUtil.showToast(msg);
    }

    // ---- file output ----

    /** Writes buffered lines out to the current log file. */
    public static void flush() {
        synchronized (Logger.class) {
            if (sWriter != null) {
                try {
                    sWriter.flush();
                } catch (IOException e) {
                    // A failing writer is dropped; the next written line reopens current.log.
                    closeWriter();
                }
            }
        }
    }

    /** Paths of the rolled log files waiting to be uploaded, oldest first. */
    public static List<String> getPendingUploads() {
        List<String> out = new ArrayList<>();
        synchronized (Logger.class) {
            File[] files = sLogDir == null ? null : sLogDir.listFiles();
            if (files == null) {
                return out;
            }
            // Sorted by number, not by name, e.g. log_2.log comes before log_10.log.gz;
            // current.log and other names get -1 and are left out below. Files are only listed
            // here, never removed.
            Arrays.sort(files, (a, b) -> Integer.compare(backupNumber(a.getName()), backupNumber(b.getName())));
            for (File f : files) {
                if (backupNumber(f.getName()) >= 0) {
                    out.add(f.getAbsolutePath());
                }
            }
        }
        return out;
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // Android priorities rise from VERBOSE 2 to ASSERT 7, so with level WARN (5) a d() call
        // (3) is dropped before any work.
        if (priority < sLevel) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (sThreadInfo) {
            text = "[" + Thread.currentThread().getName() + "] " + text;
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        String t = tag == null ? sTag : tag;
        Log.println(priority, t, text);
        // Checked without the lock to skip the synchronized call when file output is off;
        // writeLine checks again because build may clear it in between.
        if (sLogDir != null) {
            writeLine(priority, t, text);
        }
    }

    private static synchronized void writeLine(int priority, String tag, String text) {
        if (sLogDir == null) {
            return;
        }
        File current = new File(sLogDir, CURRENT_FILE);
        try {
            if (sWriter == null) {
                // Opened lazily in append mode, so lines from an earlier run stay in current.log.
                sWriter = new OutputStreamWriter(new FileOutputStream(current, true), StandardCharsets.UTF_8);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
            // priority - 2 picks a letter from "VDIWEA", e.g. WARN 5 gives index 3, 'W'; values
            // outside 2..7 are clamped to V or A.
            sWriter.write(time + ' ' + "VDIWEA".charAt(Math.max(0, Math.min(5, priority - 2))) + '/' + tag + ": " + text + '\n');
            // Flushed on every line so that current.length() below counts everything written.
            sWriter.flush();
            // The limit is checked after writing, so a rolled file ends with the line that crossed
            // it and can be slightly larger than the limit.
            if (current.length() >= sMaxFileSize) {
                closeWriter();
                roll(current);
            }
        } catch (IOException e) {
            closeWriter();
            // Reported straight to Log so the failure is not fed back into the file output that
            // just failed.
            Log.w(DEFAULT_TAG, "log file write failed: " + e);
        }
    }

    /** Moves the full current file to the next backup number, gzipping it when compress is set. */
    private static void roll(File current) throws IOException {
        // Post-increment: with sBackupIndex 3 this file becomes log_3 and the next roll uses 4.
        int index = sBackupIndex++;
        if (!sCompress) {
            if (!current.renameTo(new File(sLogDir, "log_" + index + ".log"))) {
                throw new IOException("rename failed: " + current);
            }
            return;
        }
        File target = new File(sLogDir, "log_" + index + ".log.gz");
        try (InputStream in = new java.io.FileInputStream(current);
             OutputStream out = new GZIPOutputStream(new FileOutputStream(target))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        if (!current.delete()) {
            throw new IOException("delete failed: " + current);
        }
    }

    /**
     * Callers hold Logger.class; close errors are ignored because the writer is dropped either
     * way.
     */
    private static void closeWriter() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException ignored) {
            }
            sWriter = null;
        }
    }

    private static int nextBackupIndex(File dir) {
        int next = 0;
        // list() is null for an unreadable directory, giving 0; names that are not backups give -1
        // + 1 = 0 and do not raise the result.
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                next = Math.max(next, backupNumber(name) + 1);
            }
        }
        return next;
    }

    /** The backup number in "log_N.log" / "log_N.log.gz", or -1 for any other name. */
    private static int backupNumber(String name) {
        if (!name.startsWith("log_")) {
            return -1;
        }
        // Example: "log_12.log.gz" has ".log" at index 6, so "12" is parsed; "log_.log" gives end
        // 4, not past the prefix, so -1; "log_x.log" fails parsing, so -1.
        int end = name.indexOf(".log");
        try {
            return end > 4 ? Integer.parseInt(name.substring(4, end)) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String formatJson(String json) {
        if (json == null) {
            return "null";
        }
        // Trimmed only to find the opening bracket; JSON comes back indented by 2 spaces, while
        // text that is not JSON or fails to parse, e.g. "{oops", is returned as given, untrimmed.
        String s = json.trim();
        try {
            if (s.startsWith("{")) {
                return new JSONObject(s).toString(2);
            }
            if (s.startsWith("[")) {
                return new JSONArray(s).toString(2);
            }
        } catch (Exception ignored) {
            // not JSON: logged as it is
        }
        return json;
    }
}
