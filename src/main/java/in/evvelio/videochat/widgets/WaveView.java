/*
 * Keeps one start timestamp per ripple in waves. start() adds one at once, then subscribes an Rx
 * interval delivered on the main thread to WaveTickConsumer and keeps that ticker for stop() to
 * dispose. onDraw turns each timestamp's age into a radius and an alpha, drops waves older than
 * duration, and schedules another frame while any remain, so drawing goes on after stop until the
 * last wave ends. Detaching from the window stops the ticker.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import app.dialog.WaveTickConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Ripple: while running, a new circle starts every {@code speed} ms at the initial radius and grows
 * to the max radius over {@code duration} ms, fading out as it grows.
 */
public class WaveView extends View {

    public float initialRadius;
    public float maxRadius;
    public long duration = 2000;
    public int speed = 500;
    public boolean running;
    public final List<Long> waves = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Disposable ticker;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadius(float radius) {
        maxRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        // The running check keeps a second call from subscribing a second ticker.
        if (running) return;
        running = true;
        // The interval emits its first value only after speed ms, so the first wave is added here
        // directly.
        onTick(this);
        ticker = Observable.interval(speed, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WaveTickConsumer(this));
    }

    /** Stops new waves; the ones on screen finish growing. */
    public void stop() {
        running = false;
        if (ticker != null) {
            ticker.dispose();
            ticker = null;
        }
    }

    /** Starts one more wave. */
    public static void onTick(WaveView view) {
        // A tick that arrives after stop() adds nothing, because running is already false.
        if (!view.running) return;
        // Uses the same clock as onDraw, which measures each wave's age against it.
        view.waves.add(SystemClock.uptimeMillis());
        view.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // When maxRadius is not set, waves grow to half the shorter side.
        float max = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = Color.alpha(paint.getColor());
        Iterator<Long> it = waves.iterator();
        while (it.hasNext()) {
            // Age as a share of duration; Math.max keeps a zero duration from dividing by zero.
            // With duration 2000, a wave 500 ms old has fraction 0.25.
            float fraction = (now - it.next()) / (float) Math.max(1, duration);
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            // Alpha falls linearly from the colour's own alpha, so at 0.25 a base of 255 gives
            // 191. The base is restored after each circle so the next wave starts from it.
            paint.setAlpha((int) (baseAlpha * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (max - initialRadius) * fraction, paint);
            paint.setAlpha(baseAlpha);
        }
        // Redrawing goes on only while waves remain; once the list empties, the view stops
        // invalidating itself.
        if (!waves.isEmpty()) postInvalidateOnAnimation();
    }
}
