/*
 * Finds faces in a FaceCropView's bitmap and turns them into crop rectangles. run captures the
 * image matrix, shrinks the bitmap to at most 256 pixels wide, detects faces on that copy, frees
 * it and posts a FaceResultRunnable to the view's handler. addFaceTo maps one face back to
 * full-size coordinates and adds a CropHelper around it. applyCrop replaces all helpers with one
 * centered rectangle. mScale is shared: run inverts it after scaling, so addFaceTo multiplies by
 * it to undo the shrink.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

public class FaceDetectTask implements Runnable {

    public final FaceCropView view;
    public Matrix imageMatrix;
    public float mScale = 1;
    /**
     * The array length, three, caps how many faces the detector reports; faceCount says how many
     * slots were filled.
     */
    public FaceDetector.Face[] faces = new FaceDetector.Face[3];
    public int faceCount;

    public FaceDetectTask(FaceCropView view) {
        this.view = view;
    }

    public static void addFaceTo(FaceDetectTask task, FaceDetector.Face face) {
        task.addFaceTo(face);
    }

    @Override
    public void run() {

        imageMatrix = FaceCropView.getImageView(view).getImageMatrix();

        int numFaces = faces.length;

        Bitmap faceBitmap = scaleBitmap();

        // A 1024-pixel-wide bitmap gets mScale 0.25, inverted here to 4. Bitmaps 256 wide or less,
        // or a missing bitmap, keep 1.
        mScale = 1F / mScale;

        if (null != faceBitmap && FaceCropView.shouldDetectFaces(view)) {
            FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), numFaces);
            faceCount = detector.findFaces(faceBitmap, faces);
        }

        // createBitmap can hand back the source itself when nothing changes, so only a distinct
        // copy is recycled.
        if (null != faceBitmap && faceBitmap != FaceCropView.getBitmap(view)) {
            faceBitmap.recycle();
        }

        // Results go back through the view's handler, which runs FaceResultRunnable on that
        // handler's thread.
        FaceCropView.getHandler(view).post(new FaceResultRunnable(this));
    }

    public final Bitmap scaleBitmap() {
        if (null == FaceCropView.getBitmap(view))
            return null;

        if (FaceCropView.getBitmap(view).getWidth() > 256)
            mScale = 256f / FaceCropView.getBitmap(view).getWidth();

        Matrix matrix = new Matrix();
        matrix.setScale(mScale, mScale);

        return Bitmap.createBitmap(FaceCropView.getBitmap(view), 0, 0, FaceCropView.getBitmap(view).getWidth(), FaceCropView.getBitmap(view).getHeight(), matrix, true);
    }

    public static void applyCrop(FaceDetectTask task) {
        task.applyCrop();
    }

    public final void addFaceTo(FaceDetector.Face face) {
        PointF eyesMP = new PointF();
        float eyesDis = face.eyesDistance();//得到双眼之间的距离
        // The crop's half-size is twice the eye distance in full-size pixels. For example, a
        // distance of 20 at scale 4 gives 80*2=160, so the square is 320 wide around the eyes'
        // midpoint.
        int offset = (int) (eyesDis * mScale) * 2;
        face.getMidPoint(eyesMP);//得到双眼中点
        eyesMP.x *= mScale;
        eyesMP.y *= mScale;
        int startX = (int) eyesMP.x;
        int startY = (int) eyesMP.y;

        CropHelper ch = new CropHelper(FaceCropView.getImageView(view));

        int width = FaceCropView.getBitmap(view).getWidth();
        int height = FaceCropView.getBitmap(view).getHeight();

        // bounding rect inside the image
        Rect rect = new Rect(0, 0, width, height);

        // crop rect
        RectF rf = new RectF(startX, startY, startX, startY);
        // Negative insets grow the rectangle by offset on every side.
        rf.inset(-offset, -offset);

        // Adjust to be inside the bounding rect
        if (rf.left < 0) rf.inset(-rf.left, -rf.left);
        if (rf.top < 0) rf.inset(-rf.top, -rf.top);
        if (rf.right > rect.right) rf.inset(rf.right - rect.right, rf.right - rect.right);
        if (rf.bottom > rect.bottom)
            rf.inset(rf.bottom - rect.bottom, rf.bottom - rect.bottom);

        // A fixed aspect ratio is requested only when both aspect values are nonzero.
        ch.configure(imageMatrix, rect, rf, FaceCropView.getCropMode(view), FaceCropView.getAspectX(view) != 0 && FaceCropView.getAspectY(view) != 0);

        FaceCropView.getImageView(view).addCropHelper(ch);
    }

    public final void applyCrop() {
        CropHelper ch = new CropHelper(FaceCropView.getImageView(view));

        int width = FaceCropView.getBitmap(view).getWidth();
        int height = FaceCropView.getBitmap(view).getHeight();

        // bounding rect inside the image
        Rect rect = new Rect(0, 0, width, height);

        // crop size
        int ss = Math.min(width, height);
        // The default crop is 4/5 of the shorter side. For example, 1000x800 gives 640x640; with
        // aspect 16:9, h=640*9/16=360, and centering puts it at x=180, y=220.
        int w = 4 * ss / 5;
        int h = 4 * ss / 5;

        if (FaceCropView.getAspectX(view) != 0 && FaceCropView.getAspectY(view) != 0) {
            if (FaceCropView.getAspectX(view) > FaceCropView.getAspectY(view)) {
                h = w * FaceCropView.getAspectY(view) / FaceCropView.getAspectX(view);
            } else {
                w = h * FaceCropView.getAspectX(view) / FaceCropView.getAspectY(view);
            }
        }

        int x = (width - w) / 2;
        int y = (height - h) / 2;

        // crop rect
        RectF rf = new RectF(x, y, x + w, y + h);

        ch.configure(imageMatrix, rect, rf, FaceCropView.getCropMode(view), true);

        // Existing helpers, including face ones, are cleared so this centered crop is the only
        // one.
        FaceCropView.getImageView(view).cropHelpers.clear();
        FaceCropView.getImageView(view).addCropHelper(ch);
    }
}
