/*
 * MagicIndicator line indicator whose paint gets a fresh horizontal gradient shader before every
 * draw.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Tab line indicator drawn with a left-to-right gradient from a start to an end colour.
 */
public class LineGradientIndicator extends LinePagerIndicator {

    public int startColor;
    public int endColor;

    public LineGradientIndicator(Context context) {
        super(context);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // The base class gets the start colour as its plain colour; the drawn line uses the shader
        // set in onDraw.
        setColors(startColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient spans mLineRect's current left and right, so it stretches and moves with
        // the line; CLAMP keeps the end colours beyond those points.
        mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0,
                startColor, endColor, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
