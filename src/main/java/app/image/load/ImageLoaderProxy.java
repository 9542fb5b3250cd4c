/*
 * Lazily created shared loader that forwards each load call to a Glide-backed delegate chosen in
 * its constructor.
 */
package app.image.load;

import android.content.Context;

public class ImageLoaderProxy implements ImageLoader {

    public static ImageLoaderProxy INSTANCE;

    // every request is forwarded to this loader
    public ImageLoader delegate;

    public ImageLoaderProxy() {
        this.delegate = new GlideImageLoader();
    }

    /**
     * The unsynchronized first check skips the lock once INSTANCE is set, and the second check
     * inside the lock keeps a thread that waited on the lock from creating another proxy.
     */
    public static ImageLoaderProxy getInstance() {
        if (INSTANCE == null) {
            synchronized (ImageLoaderProxy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageLoaderProxy();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void load(Context context, ImageRequest request) {
        this.delegate.load(context, request);
    }

}
