/*
 * A RecyclerView that ignores the height limit its parent passes in and measures against a very
 * large AT_MOST bound, so it can take the full height of its content.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerview extends RecyclerView {

    public MyRecyclerview(Context context) {
        super(context);
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The top two bits of a MeasureSpec hold the mode, leaving 30 bits for the size, so
        // MAX_VALUE shifted right by two is the largest size that fits. The width spec is passed
        // through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    public MyRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
