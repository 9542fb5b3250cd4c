/*
 * Holds the state of one crop session: the context, the CropImageView, the preview and source
 * bitmaps, the aspect ratio, the crop mode and two main-looper handlers. The static accessors let
 * BitmapLatchRunnable and FaceDetectTask read and swap this state from their thread.
 * getCroppedBitmap takes the image view's selected crop, falling back to selectedTile, and cuts it
 * from whichever bitmap is current.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

/**
 * Face-aware crop: shows a preview bitmap in a CropImageView, swaps in the full-size source on a
 * worker thread (BitmapLatchRunnable), then finds faces (FaceDetectTask) and puts a crop rectangle
 * on each, or one centred crop when there is none. getCroppedBitmap cuts the selected crop out.
 */
public class FaceCropView {
    public final Context context;
    public final CropImageView imageView;
    /**
     * Both handlers post to the main looper, so work posted through either of them runs on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The worker can replace this through setBitmap, and getCroppedBitmap cuts from whichever
     * bitmap is current, so crop coordinates must be in that bitmap's pixels.
     */
    public Bitmap bitmap;
    public final Bitmap sourceBitmap;
    public final int aspectX;
    public final int aspectY;
    public final boolean circleCrop;
    public final boolean detectFaces;
    public boolean multipleFaces;
    /**
     * Fallback crop used when the image view has neither a selected crop nor a single one.
     */
    public CropHelper selectedTile;
    /** Runs on the worker thread once the source bitmap is shown. */
    public final Runnable completeCallback = new FaceDetectTask(this);

    public FaceCropView(Context context, Bitmap preview, Bitmap source, int aspectX, int aspectY, boolean circleCrop, boolean detectFaces) {
        this.context = context;
        this.imageView = new CropImageView(context);
        // A null preview falls back to the source, so an image is shown at once either way.
        this.bitmap = preview != null ? preview : source;
        this.sourceBitmap = source;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.circleCrop = circleCrop;
        this.detectFaces = detectFaces;
    }

    public static Bitmap getBitmap(FaceCropView view) {
        return view.bitmap;
    }

    public static void setBitmap(FaceCropView view, Bitmap bitmap) {
        view.bitmap = bitmap;
    }

    public static Bitmap getSourceBitmap(FaceCropView view) {
        return view.sourceBitmap;
    }

    public static CropImageView getImageView(FaceCropView view) {
        return view.imageView;
    }

    public static int getAspectX(FaceCropView view) {
        return view.aspectX;
    }

    public static int getAspectY(FaceCropView view) {
        return view.aspectY;
    }

    public static boolean getCropMode(FaceCropView view) {
        return view.circleCrop;
    }

    public static boolean shouldDetectFaces(FaceCropView view) {
        return view.detectFaces;
    }

    public static Context getContext(FaceCropView view) {
        return view.context;
    }

    public static Handler getHandler(FaceCropView view) {
        return view.handler;
    }

    public static Handler getMainHandler(FaceCropView view) {
        return view.mainHandler;
    }

    /** Shows the preview and starts the source swap and face detection off the main thread. */
    public void start() {
        // Passing true resets any zoom, so the bitmap starts fitted to the view.
        imageView.setImageBitmap(bitmap, true);
        new Thread(new BitmapLatchRunnable(this)).start();
    }

    /** The selected crop cut from the bitmap (round for a circle crop), or null before one exists. */
    public Bitmap getCroppedBitmap() {
        CropHelper crop = imageView.getSelected() != null ? imageView.getSelected() : selectedTile;
        if (crop == null || bitmap == null) return null;
        Rect r = crop.getCropRect();
        // Clamps the crop to the bitmap: for example, (-5, 10, 120, 90) on a 100 by 100 bitmap
        // becomes (0, 10, 100, 90).
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // An empty rect would make createBitmap throw, so null is returned instead.
        if (r.isEmpty()) return null;
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        // For a circle crop, the cut-out is passed with the context to CircleBitmapUtil.
        return circleCrop ? CircleBitmapUtil.createCircleBitmap(context, cropped) : cropped;
    }
}
