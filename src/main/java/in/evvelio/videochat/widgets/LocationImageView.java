/*
 * A FrameLayout that inflates a layout into itself, keeps the image view found in it, and carries
 * plain placement and state values for a parent layout to read and write. These values are a polar
 * position (an angle and a fraction of a radius), the computed pixel centre, and two flags:
 * whether the item has been swept and whether it needs a new placement. Nothing in this class
 * reads them to draw or lay out.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.evvelio.videochat.R;

/**
 * Every constructor ends in initView, so imageView is set before any caller can reach it.
 */
public class LocationImageView extends FrameLayout {

    /**
     * The computed centre in the parent's coordinates. It is only stored here.
     */
    public float disX;
    public float disY;
    public float proportion;
    public double angle;//动画中算的角度
    //是否已经被扫描
    public boolean isSweep = false;
    /**
     * Set when the holder wants a fresh angle and ratio on the next placement pass.
     */
    public boolean needReset;
    public double locationAngle;//在圆的哪个角度

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView imageView;


    public LocationImageView(Context context) {
        super(context);
        initView();
    }

    public LocationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LocationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root and attaching adds the layout's views as children of this frame.
     * imageView stays null if the layout has no view with that id.
     */
    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.e7ll_location, this);
        imageView = view.findViewById(R.id.head_image);
    }

    public float getDisX() {
        return disX;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public float getDisY() {
        return disY;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public boolean isSweep() {
        return isSweep;
    }

    public void setIsSweep(boolean isSweep) {
        this.isSweep = isSweep;
    }

    public boolean isNeedReset() {
        return needReset;
    }

    public void setmNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    public double getLocationAngle() {
        return locationAngle;
    }

    public void setLocationAngle(double locationAngle) {
        this.locationAngle = locationAngle;
    }
}
