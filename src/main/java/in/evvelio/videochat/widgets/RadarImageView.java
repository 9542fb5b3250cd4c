/*
 * Avatar image that carries its own radar placement: a sweep flag deciding whether it is shown, an
 * angle in degrees, a fraction of the ring radius, and the center point computed from them. It
 * only stores values; RadarViewGroup.onLayout reads and writes them.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RadarImageView extends AppCompatImageView {
    public boolean isSweep = false;
    /**
     * Degrees, 0 pointing right and 90 pointing down, since layout adds sin(angle) to y.
     */
    public double angle;
    public float proportion;
    public float disX,disY;

    public RadarImageView(Context context) {
        super(context);
    }

    public RadarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public double getAngle() {
        return angle;
    }

    public float getDisX() {
        return disX;
    }

    public float getDisY() {
        return disY;
    }

    public float getProportion() {
        return proportion;
    }

    public void setAngle(double mAngle) {
        this.angle = mAngle;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    public void setIsSweep(boolean isSweep) {
        this.isSweep = isSweep;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public boolean isSweep() {
        return isSweep;
    }
}
