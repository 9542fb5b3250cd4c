/*
 * Model and painter for one crop rectangle, which configure sets in bitmap pixels together with
 * the image bounds. The on-screen rect is computed each time by mapping cropRect through the
 * owning view's current image matrix, so zoom and pan are followed without storing any screen
 * state. Touch distances are converted back by dividing by the matrix's x-scale. Changing the
 * selection repaints the owning view.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One crop rectangle on a CropImageView, kept in bitmap coordinates inside imageRect and drawn
 * through the view's current image matrix (as an oval for a circle crop).
 */
public class CropHelper {
    public final CropImageView view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Matrix matrix = new Matrix();
    public Rect imageRect = new Rect();
    public RectF cropRect = new RectF();
    public boolean circle;
    public boolean maintainAspect;
    public boolean selected;

    public CropHelper(CropImageView view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    public void configure(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        // Copies are taken so later changes to the caller's objects don't move this crop.
        this.matrix = new Matrix(matrix);
        this.imageRect = new Rect(imageRect);
        this.cropRect = new RectF(cropRect);
        this.circle = circle;
        this.maintainAspect = maintainAspect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        view.invalidate();
    }

    /** The crop in bitmap pixels. */
    public Rect getCropRect() {
        // Casting truncates, so a left of 10.7 becomes 10 and a right of 50.9 becomes 50.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    public RectF getDrawRect() {
        RectF rect = new RectF(cropRect);
        // mapRect gives the bounding box of the mapped rect, in view coordinates.
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    public boolean contains(float x, float y) {
        return getDrawRect().contains(x, y);
    }

    /** Moves by a distance in view pixels, staying inside the image. */
    public void moveBy(float dx, float dy) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Only the x-scale is read, so the scale is taken as uniform; a zero scale falls back to 1
        // to avoid dividing by zero.
        float scale = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
        // The move is clamped so the crop stops at imageRect's edges. Example: at scale 2, a drag
        // of 40 view pixels is 20 bitmap pixels, but with cropRect.right at 90 and imageRect.right
        // at 100 only 10 are allowed, so the crop moves 10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx / scale));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy / scale));
        cropRect.offset(dx, dy);
    }

    public void draw(Canvas canvas) {
        // White marks the selected crop and gray the others.
        paint.setColor(selected ? Color.WHITE : Color.GRAY);
        if (circle) {
            canvas.drawOval(getDrawRect(), paint);
        } else {
            canvas.drawRect(getDrawRect(), paint);
        }
    }
}
