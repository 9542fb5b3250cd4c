/*
 * Click handler that flips the fragment's detail-visible flag, plays the toggle animation on the
 * image with a linear interpolator, then shows or hides the detail layout to match; every read
 * after the flip sees the new value.
 */
package app.mvp.report;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import in.evvelio.videochat.R;

public class ReportToggleListener implements View.OnClickListener {
    public final IncomeFragment fragment;
    public final ImageView imageView;

    public ReportToggleListener(IncomeFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        IncomeFragment.setDetailVisible(fragment, !IncomeFragment.isDetailVisible(fragment));
        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.report_toggle_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        // Fill-after is set only when the detail is now open, so the image keeps the animation's
        // end state while open and returns to its start when closed.
        animation.setFillAfter(IncomeFragment.isDetailVisible(fragment));
        imageView.startAnimation(animation);

        IncomeFragment.getDetailLayout(fragment).setVisibility(IncomeFragment.isDetailVisible(fragment) ? View.VISIBLE : View.GONE);
    }
}
