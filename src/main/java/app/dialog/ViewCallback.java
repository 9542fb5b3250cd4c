/*
 * Callbacks for a label changing at an index, an animation frame, and an image view becoming
 * ready.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface ViewCallback {

  void onLabelChanged(int index, String label);

  void onValueChanged(ValueAnimator animation);

  void onImageReady(ImageView view);

}
