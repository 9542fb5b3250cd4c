/*
 * Inflates a layout holding one image into this frame and stores radar placement values alongside
 * it: two angles, x and y distances, a proportion, a reset flag and a sweep flag. The view does
 * not read these values itself. Callers write them through the setters and read them back through
 * the getters.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.evvelio.videochat.R;

public class MainRadarImageView extends FrameLayout {

    public ImageView imageView;

    public double angle;

    public double locationAngle;

    public float disX , disY;

    public boolean needReset;

    /**
     * Only the sweep flag is initialised explicitly. The other numeric fields start at zero and
     * needReset starts false.
     */
    public boolean sweep = false;

    public float proportion;

    public MainRadarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainRadarImageView(Context context) {
        super(context);
        initView();
    }

    public MainRadarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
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

    public ImageView getImageView() {
        return imageView;
    }

    public double getLocationAngle() {
        return locationAngle;
    }

    public float getProportion() {
        return proportion;
    }

    /**
     * Passing this as the root attaches the inflated content directly to this frame, and the
     * returned view is this frame, so findViewById searches the new children. Every constructor
     * calls this method, so imageView is set once construction finishes.
     */
    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_radar_image_layout, this);
        imageView = view.findViewById(R.id.icon_image_view);
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    public void setIsSweep(boolean sweep) {
        this.sweep = sweep;
    }

    public void setLocationAngle(double locationAngle) {
        this.locationAngle = locationAngle;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    /**
     * Despite the extra letter in its name, this is the setter for needReset, which isNeedReset
     * reads back.
     */
    public void setmNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    public boolean isSweep() {
        return sweep;
    }

    public boolean isNeedReset() {
        return needReset;
    }
}
