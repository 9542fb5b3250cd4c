/*
 * Subclasses the AndroidX pull-to-refresh layout without adding behaviour; the two-argument
 * constructor is the one layout inflation calls with XML attributes.
 */
package in.evvelio.videochat.widgets.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container (named in activity_block_record); behaves as the AndroidX one.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
