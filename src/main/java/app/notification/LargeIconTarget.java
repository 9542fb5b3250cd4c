/*
 * Receives the bitmap a Glide request loads for a notification's large icon, crops it to a circle
 * and reposts the notification with that picture in place of the placeholder icon. The builder and
 * payload are the ones buildAndPost already posted, so the repost reuses the same tag and id and
 * replaces the first notification.
 */
package app.notification;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import in.evvelio.videochat.core.App;

import app.dialog.CircleBitmapUtil;

public final class LargeIconTarget extends SimpleTarget<Bitmap> {
    public final NotificationCompat.Builder builder;
    public final NotificationPayload info;

    public LargeIconTarget(final NotificationCompat.Builder builder, final NotificationPayload info) {
        this.builder = builder;
        this.info = info;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        resource = CircleBitmapUtil.createCircleBitmap(App.getInstance(), resource);
        final RemoteViews views = NotificationHelper.createContentViews(info, resource);
        builder.setContent(views);
        // Overrides the DEFAULT_ALL that createBuilder set, so this repost keeps only the lights
        // default.
        builder.setDefaults(android.app.Notification.DEFAULT_LIGHTS);
        NotificationHelper.onNotificationBuilt(info, builder.build());
    }
}
