/*
 * Touch listener for a multi-line EditText inside a parent view. Short unfocused fields pass
 * touches straight to the view's own handling; otherwise the parent is told not to intercept from
 * press until release or cancel, and the event is left for the field.
 */
package app.autoreply.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

public final class MultilineTouchListener implements View.OnTouchListener {
    public final EditText editText;

    public MultilineTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // An unfocused field with fewer than 3 lines is handled by the view's normal onTouchEvent,
        // and that result is returned.
        if (!this.editText.hasFocus() && this.editText.getLineCount() < 3) {
            return v.onTouchEvent(event);
        }
        // Keep the parent from taking the gesture while the field itself may scroll.
        if (event != null && event.getAction() == 0) {
            // ACTION_DOWN (0): from here the parent may not intercept the rest of the gesture.
            if (v != null) {
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        } else if (event != null && event.getAction() == 3) {
            // ACTION_CANCEL (3) hands interception back to the parent.
            if (v != null) {
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        } else if (event != null && event.getAction() == 1 && v != null) {
            // ACTION_UP (1) releases the parent the same way.
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the event for the EditText's own touch handling, so its scrolling
        // and text handling still run.
        return false;
    }
}
