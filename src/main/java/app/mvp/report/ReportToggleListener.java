package app.mvp.report;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class ReportToggleListener implements View.OnClickListener {
    public final FragmentReport fragment;
    public final ImageView imageView;

    public ReportToggleListener(FragmentReport fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        FragmentReport.setDetailVisible(fragment, !FragmentReport.isDetailVisible(fragment));
        Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), 2130771999);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setFillAfter(FragmentReport.isDetailVisible(fragment));
        imageView.startAnimation(animation);

        FragmentReport.getDetailLayout(fragment).setVisibility(FragmentReport.isDetailVisible(fragment) ? View.VISIBLE : View.GONE);
    }
}
