/*
 * Draws a filled, anti-aliased red heart centred in the view by tracing the parametric heart curve
 * into a path, scaled by scale pixels per curve unit.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LoveView extends View {
    /**
     * At the default of 5, the curve's x span of -16..16 becomes 160 px wide.
     */
    public float scale = 5;
    public Path path;
    public Paint paint;
    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public LoveView(Context context) {
        super(context);
        init();
    }
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        path = new Path();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x;
        float y;
        // The path is reused across draws, so it must be reset or each frame would add another
        // heart to it.
        path.reset();
        int startX = getMeasuredWidth() / 2;
        int startY = getMeasuredHeight() / 2;
        // At t = 0 the curve gives y = 13 - 5 - 2 - 1 = 5, so the path starts exactly on the
        // curve's first point.
        path.moveTo(startX,startY-(5*scale));
        //心形曲线的参数方程
        for(double i = 0;i<=2*Math.PI;i+=0.001){
            x = (float) (16*Math.sin(i)*Math.sin(i)*Math.sin(i));
            y = (float) (13*Math.cos(i)-5*Math.cos(2*i)-2*Math.cos(3*i)-Math.cos(4*i));
            // Y is subtracted because screen y grows downward, which keeps the heart upright.
            // Negating x only mirrors a shape that is already symmetric.
            path.lineTo(startX-(x*scale),startY- (y * scale));
        }
        canvas.drawPath(path, paint);
    }

}
