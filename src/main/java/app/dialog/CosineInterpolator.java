package app.dialog;

import android.animation.TimeInterpolator;

import in.evvelio.videochat.widgets.WheelSurfPanView;

public class CosineInterpolator implements TimeInterpolator {
    public final float[] values;
    public final WheelSurfPanView wheelSurfPanView;

    public CosineInterpolator(WheelSurfPanView wheelSurfPanView, float[] values) {
        this.wheelSurfPanView = wheelSurfPanView;
        this.values = values;
    }

    // Eases in and out along half a cosine wave and keeps the last value in values[0].
    @Override
    public float getInterpolation(float input) {
        // Maps input 0..1 to angle pi..2pi, so cos runs -1 to 1 and the result 0 to 1, e.g. input
        // 0.5 gives 0.5.
        double d = input + 1.0f;
        Double.isNaN(d);
        double angle = 3.141592653589793d * d;
        Math.cos(angle);
        // Stored so the wheel view can read the current eased fraction.
        this.values[0] = 0.5f + ((float) (Math.cos(angle) / 2.0d));
        return this.values[0];
    }
}
