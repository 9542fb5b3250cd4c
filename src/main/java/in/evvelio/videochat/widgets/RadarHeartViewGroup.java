/*
 * Shows a radar scan: a centered icon, avatar image and WaveView, ringed by avatar bubbles that
 * stay hidden until the sweep reaches their angle. setData inflates one LocationImageView per
 * entry with a distinct angle from locationAngles and a random radius fraction, and onLayout turns
 * each pair into a point around the center. startScan starts the wave and an endlessly repeating 0
 * to 360 animator; updateSweep takes a position in degrees, marks matching bubbles swept and plays
 * their reveal animation. stopScan cancels both and removes the bubbles. The center children are
 * looked up in onAttachedToWindow, so layout and scanning need the view attached.
 */
package in.evvelio.videochat.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.user.UserManager;
import app.dialog.RadarAnimatorListener;
import app.dialog.RadarUpdateListener;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.util.DensityUtils;
import app.util.ViewUtils;
import in.evvelio.videochat.R;

public class RadarHeartViewGroup extends ViewGroup {
    /**
     * Guards startScan against starting a second wave and animator; cleared by stopScan and on
     * detach.
     */
    public boolean scanning = false;
    public ImageView centerIconView;
    public WaveView waveView;
    /**
     * Rotation animator created by startRotation; it is replaced on each start and cancelled by
     * stopScan and on detach.
     */
    public ValueAnimator mValueAnimator;
    public RadarImageView centerImageView;

    //支持随机的角度
    public int[] locationAngles = {270, 90, 210, 240, 330, 30, 300, 60, 180, 120, 150};
    /**
     * Avatar sources last given to setData, padded to at least five; an entry equal to
     * "default_head" shows a bundled avatar instead of loading a url.
     */
    public List<String> mData;

    /**
     * Radius fractions already handed out in the current shuffleLocations pass, so no two bubbles
     * share one; cleared at the start of each pass.
     */
    public Set<Float> usedProportions = new HashSet<>();
    /**
     * Bubbles added by setData, in the same order as mData, so index i also picks the placeholder
     * avatar.
     */
    public List<LocationImageView> locationViews = new ArrayList<>();

    /**
     * Five entries each, matching the position % 5 lookup in getAvatarResId.
     */
    public static int[] maleAvatarIds = {R.mipmap.radar_male_1, R.mipmap.radar_male_2, R.mipmap.radar_male_3, R.mipmap.radar_male_4, R.mipmap.radar_male_5};
    public static int[] femaleAvatarIds = {R.mipmap.radar_female_1, R.mipmap.radar_female_2, R.mipmap.radar_female_3, R.mipmap.radar_female_4, R.mipmap.radar_female_5};


    /**
     * In this class only the static accessors below read and write it.
     */
    public float sweepProgress;
    /**
     * Whole-degree part of the last position handled by updateSweep; later frames within the same
     * degree are skipped. Starts at 0.
     */
    public int lastSweepAngle;

    public HeartViewReadyListener listener;

    /**
     * Vertical band, set in onLayout, that bubble centers are clamped into: from 56dp below the
     * top to 58dp above the bottom.
     */
    public int maxY;
    public int minY;

    public RadarHeartViewGroup(Context context) {
        this(context, null);
    }

    public RadarHeartViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarHeartViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Accessors used by the rotation animator listener
    public static float getSweepProgress(RadarHeartViewGroup group) {
        return group.sweepProgress;
    }

    /**
     * Stores the progress and returns the same value, so the call can sit inside an expression.
     */
    public static float setSweepProgress(RadarHeartViewGroup group, float progress) {
        group.sweepProgress = progress;
        return progress;
    }

    public static void applySweep(RadarHeartViewGroup group, float pos) {
        group.updateSweep(pos);
    }

    /**
     * Looks up the center children by id; onLayout uses them without null checks, so they must be
     * among this group's children. The ready listener runs after the lookups, so setCenterImage
     * and startScan work inside it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        centerIconView = findViewById(R.id.iv_center_icon);
        waveView = findViewById(R.id.wave_view);
        waveView.setSpeed(1800);
        waveView.setDuration(3000L);
        centerImageView = findViewById(R.id.iv_center_image);

        if (listener != null) {
            listener.onViewReady();
        }
    }

    /**
     * Cancelling the animator stops sweep updates once the view leaves the window, and clearing
     * scanning lets startScan run again after a reattach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        scanning = false;
    }

    /**
     * Centers the three center views, then puts each bubble on a circle around them. A bubble's x
     * is the center plus (wave width / 2) times its proportion times cos(angle), and y uses sin
     * the same way; angles are degrees and y grows downward. Example: wave width 600, proportion
     * 0.5, angle 210 gives x = w/2 - 129.9 and y = h/2 - 75, up and to the left.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed on every layout because maxY depends on the current height.
        minY = DensityUtils.dp2px(56);
        maxY = getHeight() - DensityUtils.dp2px(58);

        centerIconView.layout(getWidth() / 2 - centerIconView.getMeasuredWidth() / 2, getHeight() / 2 - centerIconView.getMeasuredHeight() / 2,
                getWidth() / 2 + centerIconView.getMeasuredWidth() / 2, getHeight() / 2 + centerIconView.getMeasuredHeight() / 2);

        waveView.layout(getWidth() / 2 - waveView.getMeasuredWidth() / 2, getHeight() / 2 - waveView.getMeasuredHeight() / 2,
                getWidth() / 2 + waveView.getMeasuredWidth() / 2, getHeight() / 2 + waveView.getMeasuredHeight() / 2);

        // The wave grows to half this group's measured width.
        waveView.setMaxRadius(getMeasuredWidth() / 2);

        centerImageView.layout(getWidth() / 2 - centerImageView.getMeasuredWidth() / 2, getHeight() / 2 - centerImageView.getMeasuredHeight() / 2,
                getWidth() / 2 + centerImageView.getMeasuredWidth() / 2, getHeight() / 2 + centerImageView.getMeasuredHeight() / 2);

        // Center children are skipped by id; of the rest only LocationImageView children are
        // positioned.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getId() == R.id.wave_view
                    || view.getId() == R.id.iv_center_icon
                    || view.getId() == R.id.iv_center_image) {
                continue;
            }
            if (view instanceof LocationImageView) {
                LocationImageView locationView = (LocationImageView) view;
                // Bubbles stay GONE until updateSweep marks them swept, so each appears only once
                // the sweep has reached it.
                if (!locationView.isSweep()) {
                    locationView.setVisibility(GONE);
                } else {
                    locationView.setVisibility(VISIBLE);
                }
                // A bubble flagged for reset gets a fresh angle and a radius fraction in [0.3, 1),
                // then the flag is cleared so later layouts keep the same spot. With more children
                // than the 11 angles, randomDistinctIndices returns null and the old angle stays.
                if (locationView.isNeedReset()) {
                    int[] randomNum = randomDistinctIndices(0, locationAngles.length - 1, getChildCount());
                    if (randomNum != null) {
                        locationView.setLocationAngle(locationAngles[randomNum[i]]);
                    }
                    float proportion = getRandomRatio();
                    locationView.setProportion(proportion);
                    locationView.setmNeedReset(false);
                }
                // The wave width is halved as an int before the multiply, so an odd width loses
                // half a pixel.
                double dis = (waveView.getWidth() / 2) * locationView.getProportion() * Math.cos(Math.toRadians(locationView.getLocationAngle())) + getWidth() / 2;
                float y = (float) Math.sin(Math.toRadians(locationView.getLocationAngle())) * locationView.getProportion() * waveView.getWidth() / 2.0F + getHeight() / 2.0F;
                // Keeps bubbles out of the top 56dp and bottom 58dp even when the radius would
                // reach past them; x is not clamped.
                y = MathUtils.clamp(y, minY, maxY);
                locationView.setDisX((float) dis);
                locationView.setDisY(y);
                view.layout((int) locationView.getDisX() - view.getMeasuredWidth() / 2, (int) locationView.getDisY() - view.getMeasuredHeight() / 2,
                        (int) locationView.getDisX() + view.getMeasuredWidth() / 2, (int) locationView.getDisY() + view.getMeasuredHeight() / 2);
            }
        }
    }


    /**
     * With an EXACTLY spec the given size is used; otherwise each side is the largest measured
     * child on that side, not capped by the spec size. Children are measured first so those sizes
     * exist.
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
     * Loads the url into the center image with a 3dp white border and the current user's avatar as
     * placeholder. Does nothing before onAttachedToWindow, while centerImageView is still null.
     */
    public void setCenterImage(Object url) {
        if (centerImageView != null) {
            ImageLoaderProxy.getInstance().load(getContext(),
                    new ImageRequest.Builder()
                            .setPlaceholder(UserManager.getAvatarResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()))
                            .setImageView(centerImageView)
                            .setUrl(url)
                            .setBorder(DensityUtils.dp2px(3), getResources().getColor(R.color.color_white))
                            .setDiskCacheStrategy(3)
                            .build()
            );
        }
    }

    /**
     * Replaces all bubbles with one per entry; a null list is ignored and keeps the old bubbles.
     */
    public void setData(List<String> data) {
        if (data == null) {
            return;
        }
        // Pads the caller's own list in place until it holds five entries, so at least five
        // bubbles are made.
        while (data.size() < 5) {
            data.add("default_head");
        }
        this.mData = data;
        removeLocationViews();

        int count = mData.size();
        // One distinct angle index per entry; with more than 11 entries this is null and the
        // method returns after the old bubbles were already removed, leaving none.
        int[] randomNum = randomDistinctIndices(0, locationAngles.length - 1, count);
        if (randomNum == null || randomNum.length <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Inflated with this group as parent but not attached, so the view already carries
            // layout params for the resize below.
            LocationImageView imageView = (LocationImageView) (LayoutInflater.from(getContext()).inflate(R.layout.view_loation_image_view, this, false));

            // setAngle feeds the sweep match in updateSweep and setLocationAngle the placement in
            // onLayout; both start equal.
            imageView.setAngle(locationAngles[randomNum[i]]);
            imageView.setLocationAngle(locationAngles[randomNum[i]]);
            imageView.setProportion(getRandomRatio());

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Random side length from 35dp up to, but not including, 50dp.
            int imageSize = (int) (DensityUtils.dp2px(15) * Math.random() + DensityUtils.dp2px(35));
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            imageView.setLayoutParams(layoutParams);
            locationViews.add(imageView);

            // Placeholder entries show a bundled avatar picked by position; other entries load the
            // url with that same avatar as placeholder.
            if (TextUtils.equals("default_head", mData.get(i))) {
                ViewUtils.setImageResource(imageView.getImageView(), getAvatarResId(i));
            } else {
                ImageLoaderProxy.getInstance().load(getContext(),
                        new ImageRequest.Builder()
                                .setPlaceholder(getAvatarResId(i))
                                .setImageView(imageView.getImageView())
                                .setBorder(DensityUtils.dp2px(1), getResources().getColor(R.color.color_white))
                                .setUrl(mData.get(i))
                                .setDiskCacheStrategy(3)
                                .build()
                );
            }
            addView(imageView);
        }
        requestLayout();
    }

    public void setOnViewReadyListener(HeartViewReadyListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        // Needs waveView, which exists only after onAttachedToWindow; calls while scanning are
        // ignored so startRotation is not invoked twice.
        if (!scanning && waveView != null) {
            waveView.start();
            scanning = true;
            startRotation();
        }
    }

    /**
     * Stops the wave and rotation, then removes every bubble; setData must be called again before
     * a later scan shows any.
     */
    public void stopScan() {
        if (waveView != null) {
            waveView.stop();
        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        shuffleLocations();
        removeLocationViews();
        scanning = false;

        for (LocationImageView locationImageView : locationViews) {
            locationImageView.setIsSweep(false);
        }
        requestLayout();
    }


    /**
     * 移除上一次的imageView
     */
    public final void removeLocationViews() {
        // Removes only views added through setData; the center children stay. Clearing the list
        // keeps updateSweep from touching detached views.
        for (int i = 0; i < locationViews.size(); i++) {
            removeView(locationViews.get(i));
        }
        locationViews.clear();
    }

    /**
     * 随机生成一定范围[from, to] 的size个不重复的数字;
     */
    public static int[] randomDistinctIndices(int from, int to, int size) {
        // Draws by rejection: a random index in [from, to] is kept only if not already in arr,
        // otherwise redrawn. Returns null when size exceeds the range or the range is empty; size
        // 0 gives an empty array. Example: from 0, to 10, size 3 might yield [7, 0, 4].
        int range = to - from + 1;
        if (size > range || to < from) {
            return null;
        }
        int[] arr = new int[size];
        // -1 marks unfilled slots and cannot clash with a drawn value while from is 0 or more.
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
     * Over 6 seconds the view scales from 0 to full size through the listed keyframes while alpha
     * rises to 1 and falls back to 0, so the bubble grows in and fades out. The alpha animator
     * carries a RadarAnimatorListener built with this group and the view.
     */
    public final void startRevealAnimation(View view) {
        if (null == view) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 0.5f, 0.6f, 0.7f, 0.9f, 1.0f, 1.0f).setDuration(6000L);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 0.5f, 0.6f, 0.7f, 0.9f, 1.0f, 1.0f).setDuration(6000L);
        scaleY.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 0.5f, 0.6f, 0.8f, 1.0f, 0.5f, 0.0f).setDuration(6000L);
        alpha.addListener(new RadarAnimatorListener(this, view));
        alpha.start();
        requestLayout();
    }


    /**
     * Picks a placeholder avatar that cycles every five positions: from maleAvatarIds when the
     * user manager reports isFemale, from femaleAvatarIds when getGender is 1, otherwise
     * R.mipmap.avatar. Any exception from the user manager also falls back to R.mipmap.avatar.
     * Example: position 7 uses index 2.
     */
    public final int getAvatarResId(int position) {
        try {
            if (UserManager.getManager().isFemale()) {
                return maleAvatarIds[position % 5];
            } else if (UserManager.getManager().getGender() == 1) {
                return femaleAvatarIds[position % 5];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return R.mipmap.avatar;
    }

    /**
     * Redraws until the value is at least 0.3, so the result lies in [0.3, 1) and bubbles never
     * sit near the center.
     */
    private float getRandomRatio() {
        double result = Math.random();
        while (result < 0.3) {
            result = Math.random();
        }
        return (float) result;
    }

    /**
     * One full turn per 18 seconds at constant speed, 20 degrees per second, repeating until
     * cancelled; each call builds a new animator.
     */
    public final void startRotation() {
        mValueAnimator = ValueAnimator.ofFloat(0, 360f);
        mValueAnimator.setDuration(18000L);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(new RadarUpdateListener(this));
        mValueAnimator.start();
    }

    /**
     * Reveals each bubble whose angle the sweep has reached. Position pos is shifted by 270
     * degrees so pos 0 points at angle 270, straight up: below 90 the compared angle is pos + 270,
     * from 90 on it is pos - 90. Example: pos 60.3 compares 330.3 and matches a bubble at 330; pos
     * 300.4 compares 210.4 and matches 210.
     */
    public final void updateSweep(float pos) {
        int value = (int) pos;
        // Matching runs at most once per whole degree, so a bubble is not revealed again on a
        // later frame of the same degree.
        if (value == lastSweepAngle) {
            return;
        }
        for (int i = 0; i < locationViews.size(); i++) {
            boolean sweepCenter = false;
            if (pos < 90) {
                sweepCenter = Math.abs((pos + 270) - locationViews.get(i).getAngle()) <= 1;
            } else {
                // Here the absolute difference is truncated to an int, so differences below 2
                // degrees still match, while the first branch needs 1 degree or less.
                sweepCenter = (int) Math.abs((pos - 90) - locationViews.get(i).getAngle()) <= 1;
            }

            if (sweepCenter) {
                locationViews.get(i).setIsSweep(true);
                startRevealAnimation(locationViews.get(i));
                // only the second half of the sweep stops at the first hit
                if (pos >= 90) {
                    break;
                }
            }
        }
        lastSweepAngle = value;
    }

    //Shuffle Locations
    public final void shuffleLocations() {
        // Gives each bubble a new distinct angle and a distinct radius fraction strictly between
        // 0.5 and 0.84; does nothing with no bubbles or with more than the 11 angles.
        if (locationViews.size() == 0) {
            return;
        }
        int count = locationViews.size();
        int[] randomNum = randomDistinctIndices(0, locationAngles.length - 1, count);
        if (randomNum == null || randomNum.length <= 0) {
            return;
        }
        Random random = new Random();
        usedProportions.clear();
        int i = 0;
        while (i < count) {
            LocationImageView imageView = locationViews.get(i);
            imageView.setAngle(locationAngles[randomNum[i]]);
            imageView.setLocationAngle(locationAngles[randomNum[i]]);
            float nextFloat = random.nextFloat();
            // Redraws until the value is inside (0.5, 0.84) and not yet used in this pass.
            while (!(0.5 < ((double) nextFloat) && ((double) nextFloat) < 0.84 && !usedProportions.contains(Float.valueOf(nextFloat)))) {
                nextFloat = random.nextFloat();
            }
            usedProportions.add(Float.valueOf(nextFloat));
            imageView.setProportion(nextFloat);
            i++;
        }
    }


    /**
     * Notified from onAttachedToWindow once the center children have been found.
     */
    public static interface HeartViewReadyListener {
        void onViewReady();
    }
}
