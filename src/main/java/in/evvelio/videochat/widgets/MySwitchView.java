/*
 * A SwitchView whose touch handling can be switched off at runtime through the canClick flag.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class MySwitchView extends SwitchView {

    public boolean canClick = true;

    public MySwitchView(Context context) {
        super(context);
    }

    public MySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canClick) {
            return super.onTouchEvent(event);
        } else {
            // Returning true marks the event as handled without passing it to the switch, so
            // touches neither toggle it nor reach the parent's onTouchEvent.
            return true;
        }
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
