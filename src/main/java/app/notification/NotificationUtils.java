/*
 * Creates the notification channel and the builder that NotificationHelper posts with, and guesses
 * whether the system notification background is dark. isDarkTheme inflates the layout of an empty
 * platform Notification and takes its title color, or the last non-white text color found. It
 * compares that color with black, and createRemoteViews picks white or black text from the answer.
 */
package app.notification;

import in.evvelio.videochat.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.LinkedList;

public class NotificationUtils {

    /**
     * 所有子布局中找到不为白色的 TextView 的颜色
     * @param contentView 布局 View
     */
    public static int findTextColor(ViewGroup contentView){
        // Walks the view tree breadth first. The queue starts with the root, and each pass appends
        // child containers, records TextView colors and then removes the container it just
        // scanned.
        LinkedList<ViewGroup> list = new LinkedList<>();
        list.add(contentView);
        // Stays 0 when no TextView has a non-white color. A later match overwrites an earlier one,
        // so the last one found wins.
        int color = 0 ;

        while (list.size() > 0){
            ViewGroup container = list.getFirst();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof ViewGroup){
                    list.add((ViewGroup) container.getChildAt(i));
                }else if (container.getChildAt(i) instanceof TextView
                        && ((TextView) container.getChildAt(i)).getCurrentTextColor() != -1){
                    // The check above skips -1, which as an int is opaque white 0xFFFFFFFF.
                    color = ((TextView) container.getChildAt(i)).getCurrentTextColor();
                }
            }
            list.remove(container);
        }

        return color;
    }

    public static int getTitleColor(Context context) {
        Notification n = new Notification.Builder(context)
                .build();

        // Falls back to the expanded view when the normal one is absent. With neither, the
        // builder's color field is returned instead of a text color.
        if (n.contentView == null) {
            n.contentView = n.bigContentView;
        }

        RemoteViews contentViewRemote = n.contentView;
        if(contentViewRemote == null){
            return n.color;
        }else {
            int layoutId = contentViewRemote.getLayoutId();
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
            // Prefers the view with id android.R.id.title and searches every TextView only when
            // that id is missing.
            if (contentView.findViewById(android.R.id.title) != null) {
                return ((TextView) contentView.findViewById(android.R.id.title)).getCurrentTextColor();
            } else {
                return findTextColor(contentView);
            }
        }
    }

    /**
     * 创建通知通道
     * @param context 上下文
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This id must match the channel id that createBuilder passes to
            // NotificationCompat.Builder.
            NotificationChannel notificationChannel = new NotificationChannel("10034", "Notify", importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setBypassDnd(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.getAudioAttributes();
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100});
            notificationChannel.shouldShowLights();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Create builder given payload
     *
     * @param payload    Payload to build from
     * @param autoCancel Auto cancel the notification and show a ticker; otherwise it is ongoing
     * @return Created notification builder
     */
    public static NotificationCompat.Builder createBuilder(
            NotificationPayload payload,
            boolean autoCancel) {
        // Creates the channel on every call, before the builder refers to it by id.
        createChannel(payload.getContext());

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(payload.getContext(), "10034")
                .setAutoCancel(autoCancel)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_back_arrow)
                .setContentTitle(payload.getTitle())
                .setDefaults(android.app.Notification.DEFAULT_ALL)
                .setContentText(payload.body());


        // dispatch passes false for disableSilently, so buildAndPost asks for autoCancel true. The
        // notification then clears on tap and shows the body as ticker, and the ongoing branch is
        // taken only when silenced.
        if (autoCancel) {
            builder.setTicker(payload.body());
        } else {
            builder.setOngoing(true);
        }
        return builder;
    }

    /**
     * 两个背景色相似时的情况
     */
    public static boolean isSimilarColor(int color1, int color2) {
        // Forces full alpha so only red, green and blue count.
        color1 |= 0xff000000;
        color2 |= 0xff000000;
        int diffRed = Color.red(color1) - Color.red(color2);
        int diffGreen = Color.green(color1) - Color.green(color2);
        int diffBlue = Color.blue(color1) - Color.blue(color2);
        double max = 180;
        // Euclidean RGB distance. Black against white gives about 441.7 and against 0x808080 about
        // 221.7, so neither is similar. Against 0x404040 it gives about 110.9, which is under 180,
        // so that pair is similar.
        double disantce = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);
        boolean flag = disantce < max;
        return flag;
    }

    /**
     * 根据标题字体是否是白色判断背景是深色的还是浅色的
     * @param context 上下文
     */
    public static boolean isDarkTheme(Context context) {

        // Dark means the title color is far from black, so white or mid-gray title text counts as
        // a dark background.
        return !isSimilarColor(Color.BLACK, getTitleColor(context));

    }
}
