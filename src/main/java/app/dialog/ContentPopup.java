/*
 * Shows any view as a wrap-content popup on a transparent background. On Lollipop and later it
 * also turns off the window animation and queues a CircularRevealRunnable on the content view each
 * time showAtWithOffset has placed the popup. The one-argument constructor makes the popup
 * touchable.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ContentPopup extends PopupPositioner {

    public ContentPopup(View contentView) {
        this(contentView, true);
    }

    public ContentPopup(View contentView, boolean touchable) {
        super();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // One flag drives both focus and outside touches, so a non-touchable popup gets neither.
        setFocusable(touchable);
        setOutsideTouchable(touchable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Style 0 disables the window's default animation.
            setAnimationStyle(0);
        }
    }


    @Override
    public void showAtWithOffset(@NonNull View anchor, int gravity, int width, int height, int yOffset, boolean shouldAdjustForRtl) {
        super.showAtWithOffset(anchor, gravity, width, height, yOffset, shouldAdjustForRtl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            applyElevation(anchor);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void applyElevation(@NonNull View anchor) {
        View popupView = getContentView();
        // Posting defers the runnable until the content view's queue runs it, after the show call
        // has returned.
        popupView.post(new CircularRevealRunnable(this, popupView, anchor));
    }
}
