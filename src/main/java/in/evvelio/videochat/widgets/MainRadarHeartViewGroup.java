/*
 * A radar-style layout: a heart, a wave view and a centre avatar are found by id when it is
 * attached, and setData adds avatar views placed at angles from a fixed list and at random
 * fractions of the wave radius. startScan starts the wave and a looping 0–360° sweep animator. As
 * the sweep value passes an avatar's angle, that avatar is marked swept and pulsed into view.
 * onLayout centres the three fixed children and places each avatar by polar coordinates, showing
 * only swept ones. stopScan halts both animations and removes every avatar.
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
import app.dialog.RadarAnimatorUpdateListener;
import app.dialog.VisibilityAnimatorListener;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.util.DensityUtils;
import app.util.ViewUtils;
import in.evvelio.videochat.R;

public class MainRadarHeartViewGroup extends ViewGroup {

    public ValueAnimator mValueAnimator;
    public WaveView waveView;
    public ImageView heartImage;
    public RadarImageView centerImage;
    public boolean scanning = false;
    public float currentAngle;//中心动画正在扫描的角度
    /**
     * The 11 candidate angles, in degrees. Each avatar takes a distinct one, so at most 11 avatars
     * can be placed.
     */
    public int[] angles = new int[]{270, 90, 210, 240, 330, 30, 300, 60, 180, 120, 150};
    public List<String> mData;
    public int lastSweepAngle;
    /**
     * The ratios handed out by randomizeLayout, so no two avatars share one.
     */
    public Set<Float> usedRatios = new HashSet<>();
    public List<MainRadarImageView> radarViews = new ArrayList<>();
    /**
     * The vertical band, recomputed on every layout, that avatar centres are clamped into: 56 dp
     * from the top to 58 dp above the bottom.
     */
    public int minDisY;
    public int maxDisY;
    /**
     * Two sets of five placeholder heads, chosen by the current user's gender in getHeadResId.
     */
    public static int[] headResIds = new int[]{
            R.drawable.main_radar_heart_view_group_384,
            R.drawable.main_radar_heart_view_group_385,
            R.drawable.main_radar_heart_view_group_386,
            R.drawable.main_radar_heart_view_group_387,
            R.drawable.main_radar_heart_view_group_388
    };
    public static int[] headResIdsAlt = new int[]{
            R.drawable.main_radar_heart_view_group_350,
            R.drawable.main_radar_heart_view_group_351,
            R.drawable.main_radar_heart_view_group_352,
            R.drawable.main_radar_heart_view_group_353,
            R.drawable.main_radar_heart_view_group_354
    };

    public MainRadarHeartViewGroup(Context context) {
        this(context, null);
    }

    public MainRadarHeartViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRadarHeartViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static accessors that take the group explicitly and work on its sweep state.
     */
    public static float getCurrentAngle(MainRadarHeartViewGroup group) {
        return group.currentAngle;
    }

    public static float setCurrentAngle(MainRadarHeartViewGroup group, float angle) {
        group.currentAngle = angle;
        return angle;
    }

    public static void onSweepAngleChanged(MainRadarHeartViewGroup group, float angle) {
        group.sweepToAngle(angle);
    }

    /**
     * onLayout uses all three children without null checks, so the inflated content must contain
     * these ids. The listener fires only after they are looked up, so it can safely call startScan
     * or setCenterImage.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        heartImage = findViewById(R.id.heart_image);
        waveView = findViewById(R.id.wave_view);
        waveView.setSpeed(2500);
        waveView.setDuration(4000);
        centerImage = findViewById(R.id.center_image);
        if (listener != null) {
            listener.onViewReady();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The sweep animator repeats forever, so it is cancelled here. Clearing scanning lets
        // startScan run again after the view is reattached.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        scanning = false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        minDisY = DensityUtils.dpToPx(56);
        maxDisY = getHeight() - DensityUtils.dpToPx(58);
        //心形中心
        heartImage.layout(getWidth() / 2 - heartImage.getMeasuredWidth() / 2, getHeight() / 2 - heartImage.getMeasuredHeight() / 2,
                getWidth() / 2 + heartImage.getMeasuredWidth() / 2, getHeight() / 2 + heartImage.getMeasuredHeight() / 2);
        //waveView布局
        waveView.layout(getWidth() / 2 - waveView.getMeasuredWidth() / 2, getHeight() / 2 - waveView.getMeasuredHeight() / 2,
                getWidth() / 2 + waveView.getMeasuredWidth() / 2, getHeight() / 2 + waveView.getMeasuredHeight() / 2);
        // The wave may grow to half this group's width.
        waveView.setMaxRadius(getMeasuredWidth() / 2);
        //中心图片布局
        centerImage.layout(getWidth() / 2 - centerImage.getMeasuredWidth() / 2, getHeight() / 2 - centerImage.getMeasuredHeight() / 2,
                getWidth() / 2 + centerImage.getMeasuredWidth() / 2, getHeight() / 2 + centerImage.getMeasuredHeight() / 2);

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getId() == R.id.wave_view
                    || view.getId() == R.id.heart_image
                    || view.getId() == R.id.center_image) {
                continue;
            }
            // Visibility is set before layout; GONE avatars still get positions, so they appear in
            // place once swept.
            if (view instanceof MainRadarImageView) {
                final MainRadarImageView locationImageView = (MainRadarImageView) view;
                //判断当前view是不是已经被扫过
                if (locationImageView.isSweep()) {
                    locationImageView.setVisibility(VISIBLE);
                } else {
                    //没有播放动画前，先隐藏
                    locationImageView.setVisibility(GONE);
                }
                //如果是NeedReset，则需要重置一下
                if (locationImageView.isNeedReset()) {
                    // With a view group of 11 or fewer children, this yields a fresh angle for the
                    // reset avatar. With more children it returns null and the old angle is kept.
                    int[] indices = pickDistinctIndices(0, angles.length - 1, getChildCount());
                    if (indices != null) {
                        locationImageView.setLocationAngle(angles[indices[i]]);
                    }
                    locationImageView.setProportion(getRandomRatio());
                    locationImageView.setmNeedReset(false);
                }

                // A polar-to-screen conversion. For example, with a 600 px wave, proportion 0.5
                // and angle 90°, cos ≈ 0, so disX is the centre. sin = 1, so disY = 0.5 × 300 +
                // height/2, which lies 150 px below the centre because y grows downward.
                double disX = waveView.getWidth() / 2 * locationImageView.getProportion()
                        * Math.cos(Math.toRadians(locationImageView.getLocationAngle())) + getWidth() / 2;
                locationImageView.setDisX((float) disX);
                Math.sin(Math.toRadians(locationImageView.getLocationAngle()));
                float disY = (float) Math.sin(Math.toRadians(locationImageView.getLocationAngle()))
                        * locationImageView.getProportion() * waveView.getWidth() / 2.0F + getHeight() / 2.0F;
                // Clamping keeps an avatar from sitting under the top or bottom edge. Only y is
                // clamped; x can still reach the sides.
                locationImageView.setDisY(MathUtils.clamp(disY, minDisY, maxDisY));
                view.layout((int) locationImageView.getDisX() - view.getMeasuredWidth() / 2,
                        (int) locationImageView.getDisY() - view.getMeasuredHeight() / 2,
                        (int) locationImageView.getDisX() + view.getMeasuredWidth() / 2,
                        (int) locationImageView.getDisY() + view.getMeasuredHeight() / 2
                );
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children must be measured first, because both branches below and onLayout read their
        // measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int MaxWidth = 0;
        int MaxHeight = 0;
        //非精确模式时取子view中最大的宽高
        if (wMode != MeasureSpec.EXACTLY) {
            for (int i = 0; i < childCount; i++) {
                int width1 = getChildAt(i).getMeasuredWidth();
                if (width1 > MaxWidth) {
                    MaxWidth = width1;
                }
            }
        } else {
            MaxWidth = width;
        }
        if (hMode != MeasureSpec.EXACTLY) {
            for (int i = 0; i < childCount; i++) {
                int width1 = getChildAt(i).getMeasuredHeight();
                if (width1 > MaxHeight) {
                    MaxHeight = width1;
                }
            }
        } else {
            MaxHeight = height;
        }
        setMeasuredDimension(MaxWidth, MaxHeight);
    }

    /**
     * Before attach, centerImage is null and the call is ignored. The current user's own avatar
     * resource is the placeholder.
     */
    public void setCenterImage(Object path) {
        if (centerImage != null) {
            ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
            Context context = getContext();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.setPlaceholder(UserManager.getAvatarResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
            builder.setImageView(centerImage);
            builder.setUrl(path);
            builder.setBorder(DensityUtils.dpToPx(3), getResources().getColor(R.color.avatar_border));
            builder.setDiskCacheStrategy(3);
            imageLoader.load(context, builder.build());
        }
    }

    public void setData(List<String> data) {
        // The list is padded in place to at least five entries, so the caller's list gains
        // "default_head" items.
        if (data == null) {
            return;
        }
        while (data.size() < 5) {
            data.add("default_head");
        }
        mData = data;
        // Old avatars are removed first. If more than 11 entries come in, pickDistinctIndices
        // returns null and the method returns with no avatars shown.
        removeRadarViews();
        int childCount = mData.size();
        int[] indices = pickDistinctIndices(0, angles.length - 1, childCount);
        if (indices == null || indices.length <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            final MainRadarImageView locationImageView =
                    (MainRadarImageView) LayoutInflater.from(getContext())
                            .inflate(R.layout.main_item_radar_heart_head, this, false);
            locationImageView.setAngle(angles[indices[i]]);
            locationImageView.setLocationAngle(angles[indices[i]]);
            //距离中心占该圆的30%以上
            locationImageView.setProportion(getRandomRatio());
            ViewGroup.LayoutParams layoutParams = locationImageView.getLayoutParams();
            // Each avatar gets a random square side in [35 dp, 50 dp).
            layoutParams.width = layoutParams.height = (int) (Math.random() * DensityUtils.dpToPx(15) + DensityUtils.dpToPx(35));
            locationImageView.setLayoutParams(layoutParams);
            radarViews.add(locationImageView);
            // Placeholder entries show a local head drawable directly. Real entries load from the
            // URL with that same drawable as placeholder, and index i cycles through the five
            // heads.
            if (TextUtils.equals("default_head", mData.get(i))) {
                ViewUtils.setImageResource(locationImageView.getImageView(), getHeadResId(i));
            } else {
                ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
                Context context = getContext();
                ImageRequest.Builder builder = new ImageRequest.Builder();
                builder.setPlaceholder(getHeadResId(i));
                builder.setImageView(locationImageView.getImageView());
                builder.setBorder(DensityUtils.dpToPx(1), getResources().getColor(R.color.avatar_border));
                builder.setUrl(mData.get(i));
                builder.setDiskCacheStrategy(3);
                imageLoader.load(context, builder.build());
            }
            addView(locationImageView);
        }
        // Positions are worked out only in onLayout, so a layout pass is requested once all
        // avatars are added.
        requestLayout();
    }

    /**
     * Redraws until the value is at least 0.3, giving a ratio in [0.3, 1), so no avatar sits
     * within 30% of the radius from the centre.
     */
    private float getRandomRatio() {
        double random = Math.random();
        while (random < 0.3) {
            random = Math.random();
        }
        return (float) random;
    }

    /**
     * Returns count distinct ints from [start, end], or null when count exceeds the range. For
     * example, with (0, 10, 5) the range is 11, and draws repeat until five different indices are
     * found. The -1 fill cannot collide with a real index when start is 0, as in every call here.
     * Count 0 gives an empty array.
     */
    public static int[] pickDistinctIndices(int start, int end, int count) {
        // 参数合法性检查
        int range = end - start + 1;
        if (count > range || end < start) {
            return null;
        }

        int[] indices = new int[count];
        Arrays.fill(indices, -1);

        // 使用拒绝采样法，保证分布的均匀性
        for (int i = 0; i < count; ) {
            int index = (int) (Math.random() * range) + start;
            boolean isUnique = true;
            // 检查是否已存在
            for (int j = 0; j < count; j++) {
                if (index == indices[j]) {
                    isUnique = false;
                    break;
                }
            }
            // 唯一，则加入
            if (isUnique) {
                indices[i] = index;
                i++;
            }
        }

        return indices;
    }

    public void setOnViewReadyListener(OnViewReadyListener listener) {
        this.listener = listener;
    }

    public OnViewReadyListener listener;

    public interface OnViewReadyListener {
        void onViewReady();

    }

    /**
     * Runs only once the wave view has been found (after attach) and no scan is active, so
     * repeated calls do not stack animators.
     */
    public void startScan() {
        if (!scanning && waveView != null) {
            waveView.start();
            scanning = true;
            startSweepAnimation();
        }
    }

    /**
     * Both animations stop and every avatar view is detached, leaving radarViews empty. setData
     * must be called again before a new scan shows avatars.
     */
    public void stopScan() {
        if (waveView != null) {
            waveView.stop();
        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        randomizeLayout();
        removeRadarViews();
        scanning = false;
        for (MainRadarImageView view : radarViews) {
            view.setIsSweep(false);
        }
        requestLayout();
    }

    /**
     * Only avatar views are removed; the heart, wave and centre children stay.
     */
    public final void removeRadarViews() {
        for (int i = 0; i < radarViews.size(); i++) {
            View view = radarViews.get(i);
            removeView(view);
        }
        radarViews.clear();
    }

    /**
     * All three animators run 8000 ms across 9 evenly spaced keyframes, 1000 ms apart. Scale
     * reaches 1 at 6000 ms. Alpha peaks at 1 at the same moment, then falls to 0 by 8000 ms, so
     * the avatar fades in and out.
     */
    public final void animatePulse(View iconView) {
        if (iconView == null)
            return;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 0f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f, 1f);
        scaleX.setDuration(8000);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 0f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f, 1f);
        scaleY.setDuration(8000);
        scaleY.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(iconView, "alpha", 0f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 0.5f, 0);
        alpha.setDuration(8000);
        alpha.addListener(new VisibilityAnimatorListener(this, iconView));
        alpha.start();
        requestLayout();
    }

    /**
     * index % 5 cycles the five heads. A female user gets the first set, gender 1 gets the
     * alternate set, and any other case or an exception gets the single fallback drawable.
     */
    public final int getHeadResId(int index) {
        try {
            if (UserManager.getManager().isFemale()) {
                return headResIds[index % 5];
            } else if ((UserManager.getManager().getGender() == 1)) {
                return headResIdsAlt[index % 5];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.drawable.user_manager_35c;
    }

    public final void startSweepAnimation() {
        // A linear 0→360 over 25000 ms sweeps about 14.4° per second and restarts indefinitely.
        mValueAnimator = ValueAnimator.ofFloat(0, 360);
        mValueAnimator.setDuration(25000);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Makes the next angle change reveal one avatar at once, before the sweep reaches any
        // angle.
        firstSweep = true;
        mValueAnimator.addUpdateListener(new RadarAnimatorUpdateListener(this));
        mValueAnimator.start();
    }

    public boolean firstSweep;

    public final void sweepToAngle(float currentAngle) {
        //因为会有左右偏差，所以取整
        int currentAngleInt = (int) currentAngle;
        if (currentAngleInt == lastSweepAngle) {
            return;
        }
        for (int i = 0; i < radarViews.size(); i++) {
            // firstSweep is cleared inside the loop, so only the first avatar in the list is shown
            // immediately. The rest in the same call fall through to the angle test on later
            // calls.
            if (firstSweep) {
                radarViews.get(i).setIsSweep(true);
                animatePulse(radarViews.get(i));
                firstSweep = false;
            } else {
                // A whole-degree avatar angle such as 210 matches sweep values from 209 to 211.
                // This can be hit on more than one consecutive degree, restarting the pulse each
                // time.
                if (Math.abs(currentAngle - radarViews.get(i).getAngle()) <= 1) {
                    radarViews.get(i).setIsSweep(true);
                    animatePulse(radarViews.get(i));
                }
            }
        }
        lastSweepAngle = currentAngleInt;
    }


    public final void randomizeLayout() {
        // With an empty list, or more than 11 avatars (a null result from pickDistinctIndices),
        // nothing changes.
        if (radarViews.size() == 0) {
            return;
        }
        int childCount = radarViews.size();
        int[] indices = pickDistinctIndices(0, angles.length - 1, childCount);
        if (indices == null || indices.length <= 0) {
            return;
        }
        Random random = new Random();
        usedRatios.clear();
        for (int i = 0; i < childCount; i++) {
            final MainRadarImageView locationImageView = radarViews.get(i);
            locationImageView.setAngle(angles[indices[i]]);
            locationImageView.setLocationAngle(angles[indices[i]]);
            //ratio 在0.5到0.84之间，且不与其他头像的ratio重复
            float ratio = random.nextFloat();
            while (!(0.5 < ratio && ratio < 0.84) || usedRatios.contains(ratio)) {
                ratio = random.nextFloat();
            }
            usedRatios.add(ratio);
            locationImageView.setProportion(ratio);
        }
    }
}
