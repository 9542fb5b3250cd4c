/*
 * Returns the elapsed fraction unchanged, so animations that use it run at a constant speed.
 */
package app.dialog;

import android.animation.TimeInterpolator;

public final class LinearTimeInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float percent) {
        return percent;
    }
}
