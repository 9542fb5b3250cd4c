/*
 * Image view that keeps a list of CropHelpers, draws them over the image and routes touches. A
 * touch down on a rect selects it and deselects the others, and a move shifts the selected crop by
 * the distance since the previous event. lastX and lastY carry the last touch point from one event
 * to the next.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The image of FaceCropView with its crop rectangles (one per detected face, or one centred
 * crop). A tap selects the rectangle under the finger; dragging moves the selected one.
 */
public class CropImageView extends SpinnerView {
    public final List<CropHelper> cropHelpers = new ArrayList<>();
    public float lastX;
    public float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public void addCropHelper(CropHelper helper) {
        cropHelpers.add(helper);
        invalidate();
    }

    /** The selected crop, or the only one. */
    public CropHelper getSelected() {
        for (CropHelper helper : cropHelpers) {
            if (helper.isSelected()) return helper;
        }
        // A single crop is used even if it was never tapped; with several crops and none selected
        // the result is null.
        return cropHelpers.size() == 1 ? cropHelpers.get(0) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHelper helper : cropHelpers) {
            helper.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When rects overlap, the first in list order wins; a touch down outside every
                // rect keeps the current selection.
                for (CropHelper helper : cropHelpers) {
                    if (helper.contains(event.getX(), event.getY())) {
                        for (CropHelper other : cropHelpers) other.setSelected(other == helper);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                CropHelper selected = getSelected();
                if (selected != null) selected.moveBy(event.getX() - lastX, event.getY() - lastY);
                break;
            default:
                break;
        }
        // Updated after every event, the down included, so the first move is measured from the
        // touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        // Always consumes the touch so that move events keep arriving.
        return true;
    }
}
