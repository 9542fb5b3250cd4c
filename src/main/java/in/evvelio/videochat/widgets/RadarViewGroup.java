/*
 * Lays out a fixed-radius radar of avatar bubbles around a centered icon, ring and image. setData
 * inflates one RadarImageView per url, gives each a distinct angle from locationAngles and a
 * radius fraction of 0.793, and loads its image; onLayout turns angle and fraction into a point on
 * the ring. Bubbles are positioned but kept GONE until their sweep flag is set. Center views are
 * looked up in onAttachedToWindow and the ready listener is told afterwards.
 */
package in.evvelio.videochat.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.util.DensityUtils;
import in.evvelio.videochat.R;

public class RadarViewGroup extends ViewGroup {
    public boolean scanning = false;
    public ImageView centerIconView;
    public ImageView ringView;
    public ValueAnimator mAnimator;
    public RadarImageView centerImageView;

    //支持随机的角度
    public int[] locationAngles = {30, 300, 60, 180, 120, 150, 270, 90, 210, 240, 330};
    /**
     * Urls last passed to setData, kept as given without padding.
     */
    public List<String> mData;

    public Set<Float> usedProportions = new HashSet<>();
    public int pendingCount = 0;
    /**
     * Bubbles added by setData, in the order of mData.
     */
    public List<RadarImageView> radarViews = new ArrayList<>();
    public RadarViewReadyListener listener;

    public RadarViewGroup(Context context) {
        this(context, null);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds the center icon and image before notifying the listener, so it can call
     * setCenterImage. onLayout uses them without null checks, so they must be among this group's
     * children.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        centerIconView = findViewById(R.id.iv_center_icon);
        centerImageView = findViewById(R.id.iv_center_image);

        if (listener != null) {
            listener.onViewReady();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * Centers the icon, ring and image, then puts each RadarImageView on an ellipse: x uses half
     * the ring width and y half the ring height, each scaled by the proportion. Example: ring
     * 400x400, proportion 0.793, angle 30 gives x = w/2 + 137.3 and y = h/2 + 79.3, down and to
     * the right. Unlike RadarHeartViewGroup there is no vertical clamp.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        centerIconView.layout(getWidth() / 2 - centerIconView.getMeasuredWidth() / 2, getHeight() / 2 - centerIconView.getMeasuredHeight() / 2,
                getWidth() / 2 + centerIconView.getMeasuredWidth() / 2, getHeight() / 2 + centerIconView.getMeasuredHeight() / 2);

        ringView.layout(getWidth() / 2 - ringView.getMeasuredWidth() / 2, getHeight() / 2 - ringView.getMeasuredHeight() / 2,
                getWidth() / 2 + ringView.getMeasuredWidth() / 2, getHeight() / 2 + ringView.getMeasuredHeight() / 2);

        centerImageView.layout(getWidth() / 2 - centerImageView.getMeasuredWidth() / 2, getHeight() / 2 - centerImageView.getMeasuredHeight() / 2,
                getWidth() / 2 + centerImageView.getMeasuredWidth() / 2, getHeight() / 2 + centerImageView.getMeasuredHeight() / 2);

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getId() == R.id.iv_center_icon
                    || view.getId() == R.id.iv_center_image) {
                continue;
            }
            if (view instanceof RadarImageView) {
                RadarImageView radarImageView = (RadarImageView) view;
                // Kept GONE until the bubble's isSweep flag is true; this class never sets that
                // flag itself.
                if (!radarImageView.isSweep()) {
                    radarImageView.setVisibility(GONE);
                } else {
                    radarImageView.setVisibility(VISIBLE);
                }

                double disX = (ringView.getWidth() / 2) * radarImageView.getProportion() * Math.cos(Math.toRadians(radarImageView.getAngle())) + getWidth() / 2;
                double disY = (float) Math.sin(Math.toRadians(radarImageView.getAngle())) * radarImageView.getProportion() * ringView.getHeight() / 2.0F + getHeight() / 2;
                radarImageView.setDisX((float) disX);
                radarImageView.setDisY((float) disY);

                view.layout((int) radarImageView.getDisX() - view.getMeasuredWidth() / 2, (int) radarImageView.getDisY() - view.getMeasuredHeight() / 2,
                        (int) radarImageView.getDisX() + view.getMeasuredWidth() / 2, (int) radarImageView.getDisY() + view.getMeasuredHeight() / 2);
            }
        }
    }


    /**
     * Spec size for EXACTLY, otherwise the largest measured child on each side, not capped by the
     * spec size; children are measured first.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int finalWidth = 0;
        int finalHeight = 0;

        int childCount = getChildCount();
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else {
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int childWidth = childView.getMeasuredWidth();
                if (childWidth > finalWidth) {
                    finalWidth = childWidth;
                }
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else {
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                int childHeight = childView.getMeasuredHeight();
                if (childHeight > finalHeight) {
                    finalHeight = childHeight;
                }
            }
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }


    /**
     * Loads into the center image with a 3dp white border and no placeholder; ignored before
     * onAttachedToWindow finds the view.
     */
    public void setCenterImage(Object url) {
        if (centerImageView != null) {
            ImageLoaderProxy.getInstance().load(getContext(),
                    new ImageRequest.Builder()
                            .setImageView(centerImageView)
                            .setUrl(url)
                            .setBorder(DensityUtils.dp2px(3), getResources().getColor(R.color.color_white))
                            .setDiskCacheStrategy(3)
                            .build()
            );
        }
    }

    /**
     * Old bubbles are removed first, so a list with fewer than two entries, or more than the 11
     * angles, leaves none. A null list changes nothing.
     */
    public void setData(List<String> data) {
        if (data == null) {
            return;
        }
        this.mData = data;
        removeRadarViews();

        int count = mData.size();
        if (count < 2) {
            return;
        }
        // Distinct indices, so no two bubbles share an angle.
        int[] randomNum = randomDistinctIndices(0, locationAngles.length - 1, count);
        if (randomNum == null || randomNum.length <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            RadarImageView imageView = (RadarImageView) (LayoutInflater.from(getContext()).inflate(R.layout.view_radar_image_view, this, false));
            imageView.setAngle(locationAngles[randomNum[i]]);
            // Every bubble sits at the same 0.793 fraction of the ring, so only the angle differs
            // between them.
            imageView.setProportion(0.793f);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Side length from 35dp up to, but not including, 50dp.
            int imageSize = (int) (DensityUtils.dp2px(15) * Math.random() + DensityUtils.dp2px(35));
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            imageView.setLayoutParams(layoutParams);
            radarViews.add(imageView);

            ImageLoaderProxy.getInstance().load(getContext(),
                    new ImageRequest.Builder()
                            .setImageView(imageView)
                            .setBorder(DensityUtils.dp2px(1), getResources().getColor(R.color.color_white))
                            .setUrl(mData.get(i))
                            .setDiskCacheStrategy(3)
                            .build()
            );

            addView(imageView);
        }
        requestLayout();
    }

    public void setOnViewReadyListener(RadarViewReadyListener listener) {
        this.listener = listener;
    }

    /**
     * 随机生成一定范围[from, to] 的size个不重复的数字;
     */
    public static int[] randomDistinctIndices(int from, int to, int size) {
        // Same rejection sampling as in RadarHeartViewGroup: values in [from, to] are redrawn
        // until unused, and null comes back when size exceeds the range. Example: from 0, to 10,
        // size 2 could give [9, 4].
        int range = to - from + 1;
        if (size > range || to < from) {
            return null;
        }
        int[] arr = new int[size];
        // -1 marks empty slots and cannot clash with a drawn value while from is 0 or more.
        Arrays.fill(arr, -1);
        for (int i = 0; i < size; ) {
            int index = (int) (Math.random() * range) + from;
            boolean dup = false;
            for (int j = 0; j < size; j++) {
                if (index == arr[j]) {
                    dup = true;
                    break;
                }
            }
            if (!dup) {
                arr[i] = index;
                i++;
            }
        }
        return arr;
    }

    /**
     * 移除上一次的imageView
     */
    public final void removeRadarViews() {
        // Removes only bubbles added by setData; the center children remain.
        for (int i = 0; i < radarViews.size(); i++) {
            removeView(radarViews.get(i));
        }
        radarViews.clear();
    }

    /**
     * Notified from onAttachedToWindow after the center views are found.
     */
    public static interface RadarViewReadyListener {
        void onViewReady();
    }
}
