/*
 * A MaterialCardView that always measures as a square sized by its width; the constructors only
 * pass through to the card view.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class GridItemGroupCard extends MaterialCardView {


    public GridItemGroupCard(Context context) {
        super(context);
    }

    public GridItemGroupCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridItemGroupCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measures as a square whose side is the measured width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height result here is replaced below; an UNSPECIFIED width spec yields 0, giving a 0
        // by 0 card.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), this.getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Children are measured in an exact width by width box, e.g. 300 px wide gives 300 px
        // tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
