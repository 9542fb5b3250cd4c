/*
 * A RelativeLayout whose height is forced to equal its width, so it lays out as a square cell; the
 * constructors only pass through to RelativeLayout.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GridItemGroup extends RelativeLayout {

    public GridItemGroup(Context context) {
        super(context);
    }

    public GridItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridItemGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measures as a square whose side is the measured width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize takes the spec size for EXACTLY and AT_MOST, but
        // gives 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), this.getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The width spec is passed for both axes and the height spec is dropped, so a 360 px width
        // yields 360 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
