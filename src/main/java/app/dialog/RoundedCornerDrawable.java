/*
 * Reuses SpacingItemDecoration with the given radius and colour, and reports all four edge flags
 * as true for every item position.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.ColorInt;

public class RoundedCornerDrawable extends SpacingItemDecoration {
    public RoundedCornerDrawable(Context context, float radius, @ColorInt int backgroundColor) {
        super(context, radius, backgroundColor);
    }

    @Override
    public boolean[] getEdgeFlags(int itemPosition) {
        return new boolean[]{true, true, true, true};
    }
}
