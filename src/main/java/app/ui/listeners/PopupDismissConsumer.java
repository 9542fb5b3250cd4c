/*
 * RxJava Consumer that dismisses its popup whenever a Long value arrives; the value itself is
 * ignored, so only when the emission happens matters.
 */
package app.ui.listeners;

import android.widget.PopupWindow;

import in.evvelio.videochat.core.App;

import io.reactivex.functions.Consumer;

/**
 * 弹窗消失通知
 */
public class PopupDismissConsumer implements Consumer<Long> {

    public final App app;
    public final PopupWindow popup;

    public PopupDismissConsumer(final App app, final PopupWindow popup) {
        this.app = app;
        this.popup = popup;
    }

    @Override
    public void accept(Long aLong) {
        popup.dismiss();
    }
}
