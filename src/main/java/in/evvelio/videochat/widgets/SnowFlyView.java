/*
 * Draws flake bitmaps falling over the view and moves them on every animation frame. start()
 * clears the stop flag, may post a delayed message to handler, builds flakeCount flakes, and
 * starts an endlessly repeating ValueAnimator. On each frame its update listener shifts every
 * flake by its speed, respawns or removes flakes that leave the view, and invalidates so onDraw
 * paints them. Flake positions depend on contentWidth and contentHeight, which are set only in
 * onSizeChanged, and on the padding and scale values read from XML attributes.
 */
package in.evvelio.videochat.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import in.evvelio.videochat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.dialog.SnowFlyHandler;

public class SnowFlyView extends View {

    public ValueAnimator animator;
    public final int initialFlag = 1; // handler message id of the scheduled stop
    // padding for content
    public int topPadding;
    public int bottomPadding;
    public int leftPadding;
    public int rightPadding;
    public float minScale; // snow min scale
    public float maxScale; // snow max scale
    public float windSpeed; // horizontal drift speed
    public float fallSpeed; // snow fall speed
    public int flakeCount; // snow count
    public long snowDuration; // snow duration (MILLISECONDS)
    /**
     * Drawable area inside the four paddings, set in onSizeChanged and used as the range for
     * random flake positions.
     */
    public float contentWidth, contentHeight;
    public List<SnowFlake> flakes;
    /**
     * start() sets this to false; while it is true, the updater drops flakes that leave the view
     * instead of respawning them, and cancels the animator once none remain.
     */
    public boolean stopRequested;
    public Matrix matrix = new Matrix();
    public boolean scheduleEnabled; // enable stop scheduling when it is true
    public Random xRandom = new Random();
    public Random yRandom = new Random();

    public Handler handler = new SnowFlyHandler(this);

    public SnowFlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SnowFlyView);
        // A nonzero general padding overrides the four individual paddings read next.
        int padding = typedArray.getDimensionPixelSize(2, 0);
        topPadding = typedArray.getDimensionPixelSize(6, 0);
        leftPadding = typedArray.getDimensionPixelSize(4, 0);
        bottomPadding = typedArray.getDimensionPixelSize(3, 0);
        rightPadding = typedArray.getDimensionPixelSize(5, 0);
        minScale = typedArray.getFloat(8, 1f);
        maxScale = typedArray.getFloat(7, 1.0f);
        windSpeed = typedArray.getFloat(9, 0);
        fallSpeed = typedArray.getFloat(10, 100);
        flakeCount = typedArray.getInt(0, 20);
        snowDuration = typedArray.getInt(1, 0);
        if (padding != 0) {
            topPadding = padding;
            leftPadding = padding;
            bottomPadding = padding;
            rightPadding = padding;
        }
        // The defaults of 1 for both scales pass; a minScale of 0 or one above maxScale makes
        // inflation fail with an exception.
        if (minScale <= 0 || minScale > maxScale) {
            throw new IllegalArgumentException("The minScale is illegal");
        }
        // Stop scheduling applies only to durations over 300 ms; the default of 0 schedules no
        // stop.
        if (snowDuration > 300) {
            scheduleEnabled = true;
        }
        typedArray.recycle();
    }

    public final void init() {
        setLayerType(LAYER_TYPE_NONE, null);
        flakes = new ArrayList<>(flakeCount);
        // The animated 0..1 value is never read; the animator only acts as a per-frame tick,
        // repeating 300 ms cycles without end so the listener keeps firing.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(300);
        animator.addUpdateListener(new FlakeUpdater());
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops any pending stop message and ends the animator, so no updates or invalidations run
        // for a detached view.
        cancelScheduledStop();
        if(animator.isRunning()){
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < flakes.size(); i++) {
            SnowFlake flake = flakes.get(i);
            // The two translations add up to a move by (x, y), so each bitmap is drawn with its
            // top-left corner at the flake position.
            matrix.setTranslate(-flake.width / 2, -flake.height / 2);
            matrix.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
            canvas.drawBitmap(flake.bitmap, matrix, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = getWidth() - leftPadding - rightPadding;
        contentHeight = getHeight() - topPadding - bottomPadding;
    }

    /**
     * set snow duration({@link SnowFlyView#snowDuration})
     */
    public void setSnowDuration(long duration) {
        snowDuration = duration;
        // Uses the same 300 ms threshold as readAttributes and takes effect on the next start().
        scheduleEnabled = duration > 300;
    }

    public void start() {
        stopRequested = false;
        if (animator.isRunning()) {
            animator.cancel();
        }
        // Any earlier stop message is removed first, so only one message with id initialFlag is
        // queued, due snowDuration ms after this call.
        if (scheduleEnabled) {
            cancelScheduledStop();
            handler.sendEmptyMessageDelayed(initialFlag, snowDuration);
        }
        // Flakes are rebuilt on every start, discarding earlier ones; their positions use the
        // current content size.
        createFlakes();
        animator.start();
    }

    /**
     * create snow {@link SnowFlyView#flakeCount}
     */
    public final void createFlakes() {
        flakes.clear();
        int flakeCount = this.flakeCount;

        int[] images = new int[]{R.drawable.snow_fly_view_324, R.drawable.snow_fly_view_2e9, R.drawable.snow_fly_view_290, R.drawable.snow_fly_view_164, R.drawable.snow_fly_view_228, R.drawable.snow_fly_view_2d9};
        int imgCount = images.length;

        for (int i = 0; i < flakeCount; i++) {
            // Cycles through the six drawables, so flake 7 gets images[1]; each flake decodes its
            // own bitmap.
            int id = i % imgCount;
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), images[id]);
            SnowFlake flake = new SnowFlake(windSpeed, fallSpeed, bitmap);
            flakes.add(flake);
        }
    }

    /**
     * calculate x - axis
     */
    public final float randomX(int width) {
        // Ranges from leftPadding to leftPadding + contentWidth - width, so the flake fits
        // horizontally.
        return leftPadding + xRandom.nextFloat() * (contentWidth - width);
    }

    /**
     * calculate y - axis
     */
    public final float randomY(int height) {
        // The result is negated, so flakes start above the top edge: with topPadding 0,
        // contentHeight 1000, height 40 and nextFloat 0.5 the result is -480, and the flake falls
        // into view later.
        return -(topPadding + yRandom.nextFloat() * (contentHeight - height));
    }

    public final void cancelScheduledStop() {
        if (handler.hasMessages(this.initialFlag)) {
            handler.removeMessages(this.initialFlag);
        }
    }

    class SnowFlake {
        public int width;
        public int height;
        public float x;
        public float y;
        public float speedX;
        public float speedY;
        public float speedDivisor = 100f;
        public Bitmap bitmap;

        public SnowFlake(float windSpeed, float fallSpeed, Bitmap bitmap) {
            // The scale is uniform in [minScale, maxScale) and is applied to both bitmap
            // dimensions.
            float scale = minScale + (float) (Math.random() * (maxScale - minScale)); //snow size
            height = (int) (bitmap.getHeight() * scale);
            width = (int) (bitmap.getWidth() * scale);
            x = randomX(width);
            y = randomY(height);
            // Horizontal speed is uniform between -windSpeed/100 and windSpeed/100 pixels per
            // frame, so a wind of 100 drifts up to 1 px either way; vertical speed lies between
            // fallSpeed/100 and 2*fallSpeed/100, so the default of 100 gives 1 to 2 px per frame.
            speedX = windSpeed * (1 - (float) (Math.random() * 2)) / speedDivisor;
            speedY = (fallSpeed + (float) Math.random() * fallSpeed) / speedDivisor;
            this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

    }

    private class FlakeUpdater implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            for (int i = 0; i < flakes.size(); i++) {
                SnowFlake flake = flakes.get(i);
                flake.x = flake.x + flake.speedX;
                flake.y = flake.y + flake.speedY;
                // A flake fully past either side respawns at a random point above the view; one
                // past the bottom reappears just above the top edge at a new x.
                if (flake.x < -flake.width || (flake.x > getWidth())) {
                    if (stopRequested) {
                        flakes.remove(i);
                    } else {
                        flake.x = randomX(flake.width);
                        flake.y = randomY(flake.height);
                    }
                } else if (flake.y > getHeight()) {
                    if (stopRequested) {
                        flakes.remove(i);
                    } else {
                        flake.x = randomX(flake.width);
                        flake.y = 0 - flake.height;
                    }
                }
            }
            // Ends the animation once stopping has removed every flake.
            if (flakes.size() <= 0 && animator.isRunning()) {
                animator.cancel();
            }
            // Redraws after every tick so onDraw shows the new positions.
            invalidate();
        }

    }

}
