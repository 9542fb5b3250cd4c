/*
 * An AppCompatEditText whose three constructors each call init(). init() is empty, so the widget
 * behaves exactly like its base class.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NoLineEditText extends AppCompatEditText {
    public NoLineEditText(Context context) {
        super(context);
        init();
    }

    public NoLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Because this method is final, the constructor calls cannot run a subclass override before
     * that subclass's fields are set.
     */
    public final void init() {
    }
}
