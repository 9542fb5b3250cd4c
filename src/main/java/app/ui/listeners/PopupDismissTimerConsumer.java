/*
 * RxJava Consumer that dismisses the held popup on each emitted Long, without reading the value;
 * dismissal happens on whatever thread delivers the emission.
 */
package app.ui.listeners;

import android.widget.PopupWindow;

import in.evvelio.videochat.core.App;

import io.reactivex.functions.Consumer;

/**
 * 弹窗消失通知
 */
public class PopupDismissTimerConsumer implements Consumer<Long> {

    public final App app;
    public final PopupWindow popup;

    public PopupDismissTimerConsumer(final App app, final PopupWindow popup) {
        this.app = app;
        this.popup = popup;
    }

    @Override
    public void accept(Long aLong) {
        popup.dismiss();
    }
}
