/*
 * Single-method contract for loading an ImageRequest within an Android Context.
 */
package app.image.load;

import android.content.Context;

public interface ImageLoader {

    void load(Context context, ImageRequest request);
}
