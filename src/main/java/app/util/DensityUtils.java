/*
 * All the dp helpers use the system display density, except dp2px(Context, double), which uses the
 * given context's resources. All eight status-bar helpers ignore their Activity or Fragment
 * argument and pad the view the same way.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.evvelio.videochat.R;

/**
 * dp to px conversion with the system display metrics, screen size, and the status-bar fitting
 * used by screens drawn under a transparent status bar.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        // Math.round rounds to the nearest pixel: 16dp at density 2.75 is 44px, and 10dp at 1.5 is
        // 15px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, double dp) {
        // Adds 0.5 and then truncates: 16dp at 2.75 gives 44.5, which is cast to 44. For negative
        // dp this rounds toward zero, unlike Math.round: -1.7dp at density 1 gives -1, not -2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth() {
        // Pixels come from the system display metrics, independent of any context's configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void fitStatusBar(Activity activity, View view) {
        padForStatusBar(view);
    }

    public static void fitStatusBar(Fragment fragment, View view) {
        padForStatusBar(view);
    }

    public static void applyStatusBarPadding(Activity activity, View view) {
        padForStatusBar(view);
    }

    public static void applyStatusBarPadding(Fragment fragment, View view) {
        padForStatusBar(view);
    }

    public static void adjust(Activity activity, View view) {
        padForStatusBar(view);
    }

    public static void adjust(Fragment fragment, View view) {
        padForStatusBar(view);
    }

    public static void bindViews(Activity activity, View view) {
        padForStatusBar(view);
    }

    public static void bindViews(Fragment fragment, View view) {
        padForStatusBar(view);
    }

    /**
     * Moves the view's content below the status bar: adds the bar height to the top padding and,
     * when the view has a fixed height, to that height too. A view already fitted (tagged) is left.
     */
    private static void padForStatusBar(View view) {
        // The tag makes repeated calls through any of the aliases apply the padding only once.
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.status_bar_padded))) {
            return;
        }
        int bar = getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative and 0 is not positive, so those heights stay
        // unchanged. For example, a 56px height with a 24px bar becomes 80px, and a top padding of
        // 8 becomes 32.
        if (lp != null && lp.height > 0) {
            lp.height += bar;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + bar, view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(R.id.status_bar_padded, Boolean.TRUE);
    }
}
