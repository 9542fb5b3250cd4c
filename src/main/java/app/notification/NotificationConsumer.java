/*
 * Shows one delayed notification: handleFcmData subscribes an instance per custom entry to a
 * one-shot RxJava timer, and accept ignores the tick value and passes the stored info to showInfo.
 */
package app.notification;

import android.content.Context;

import io.reactivex.functions.Consumer;

import in.evvelio.videochat.model.NotificationInfo;

public final class NotificationConsumer implements Consumer<Long> {
    public final Context context;
    public final NotificationInfo info;

    public NotificationConsumer(Context context, NotificationInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void accept(Long aLong) {
        NotificationHelper.showInfo(context, info);
    }
}
