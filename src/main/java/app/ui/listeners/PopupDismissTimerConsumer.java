package app.ui.listeners;

import android.widget.PopupWindow;

import in.evvelio.videochat.core.App;

import u423c.u1241.ud08.ud08_2;

/**
 * 弹窗消失通知
 */
public class PopupDismissTimerConsumer implements ud08_2<Long> {

    public final App app;
    public final PopupWindow popup;

    public PopupDismissTimerConsumer(final App app, final PopupWindow popup) {
        this.app = app;
        this.popup = popup;
    }

    @Override
    public void accept(Long aLong) {
        // This dismisses the popup when the timer emits, whatever the emitted value.
        popup.dismiss();
    }
}
