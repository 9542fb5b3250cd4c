/*
 * Formats times into fixed English-locale strings in the device time zone. Most methods take Unix
 * seconds and multiply by 1000 for Date, while formatClock and formatFileStamp take milliseconds.
 * Each call creates its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

    public static String formatDateTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        return format.format(new Date(1000L * timestamp));
    }

    public static String formatDuration(int duration) {
        // duration is in seconds: under an hour it prints mm:ss, otherwise hh:mm, e.g. 125 gives
        // minutes 2, seconds 5, "02:05", while 3725 gives minutes 62, hours 1, "01:02".
        int minutes = duration / 60;
        int hours = minutes / 60;
        int seconds = duration % 60;
        if (hours == 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        } else {
            return String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes % 60);
        }
    }

    public static String formatTimeZoned(long ts) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // The default zone is what a new SimpleDateFormat already uses, so the output matches the
        // other methods here.
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(1000L * ts));
    }

    public static String formatDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        return format.format(new Date(1000L * timestamp));
    }

    public static String formatDateTimeSeconds(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return format.format(new Date(1000L * timestamp));
    }

    public static String formatClock(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return format.format(new Date(timestamp));
    }

    public static String formatFileStamp(long timestamp) {
        Date date =new Date(timestamp);
        SimpleDateFormat fileStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.ENGLISH);
        return  fileStamp.format(date);
    }
}
