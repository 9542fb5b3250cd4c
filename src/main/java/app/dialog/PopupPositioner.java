/*
 * Shows a PopupWindow placed relative to an anchor view by vertical and horizontal gravity codes.
 * The content is measured first, using the window's own width and height to build measure specs.
 * Positions start from the anchor's bottom-left corner and are shifted by the measured size
 * according to the codes.
 */
package app.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

public class PopupPositioner extends PopupWindow {
    public static int makeSpec(int spec) {
        // The window's width or height becomes a spec: 300 becomes EXACTLY 300, while WRAP_CONTENT
        // lets the content choose its size.
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec), specModeFor(spec));
    }

    public static int specModeFor(int spec) {
        return spec == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.UNSPECIFIED
                : View.MeasureSpec.EXACTLY;
    }

    public void showAt(@NonNull View anchorView, int yGravity, int xGravity, boolean clipToScreen) {
        showAtWithOffset(anchorView, yGravity, xGravity, 0, 0, clipToScreen);
    }

    public void showAtWithOffset(
            @NonNull View anchorView, int yGravity, int xGravity, int offsetX, int offsetY, boolean clipToScreen) {
        setClippingEnabled(clipToScreen);
        View contentView = getContentView();
        contentView.measure(makeSpec(getWidth()), makeSpec(getHeight()));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        // The drop-down call already measures from the anchor's bottom-left, so only
        // showAtLocation needs the anchor's window position plus its height added here.
        if (!clipToScreen) {
            int[] anchorLocation = new int[2];
            anchorView.getLocationInWindow(anchorLocation);
            offsetX += anchorLocation[0];
            offsetY += (anchorLocation[1] + anchorView.getHeight());
        }

        // 0: centered on the anchor, 1: above the anchor, 3: top edges aligned, 4: bottom edges aligned
        switch (yGravity) {
            // Any yGravity value not listed here, such as 2, leaves the popup directly below the
            // anchor.
            case 0:
                // With an anchor 100 high and a popup 40 high, this subtracts 20+50=70, putting
                // the popup's center on the anchor's center.
                offsetY -= (height / 2 + anchorView.getHeight() / 2);
                break;
            case 1:
                offsetY -= (height + anchorView.getHeight());
                break;
            case 3:
                offsetY -= (0 + anchorView.getHeight());
                break;
            case 4:
                offsetY -= height;
                break;
        }

        // 0: centered on the anchor, 1: left of the anchor, 2: right of the anchor,
        // 3: left edges aligned, 4: right edges aligned
        switch (xGravity) {
            // Any xGravity value not listed here, including 3, keeps the popup's left edge on the
            // anchor's left edge.
            case 0:
                offsetX += (anchorView.getWidth() / 2 - width / 2);
                break;
            case 1:
                offsetX -= width;
                break;
            case 2:
                offsetX += anchorView.getWidth();
                break;
            case 4:
                offsetX -= (width - anchorView.getWidth());
                break;
        }

        if (clipToScreen) {
            PopupWindowCompat.showAsDropDown(this, anchorView, offsetX, offsetY, Gravity.NO_GRAVITY);
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }
}
