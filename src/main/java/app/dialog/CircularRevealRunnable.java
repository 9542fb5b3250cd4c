/*
 * Plays a 500 ms circular reveal on the content view, growing from the anchor view's centre. The
 * anchor's centre is converted into the content view's own coordinates by subtracting the two
 * on-screen positions. The radius reaches the farthest corner of the content's measured size, so
 * the whole view is uncovered when the animation ends.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularRevealRunnable implements Runnable {
    public final ContentPopup popup;
    public final View contentView;
    public final View anchorView;

    public CircularRevealRunnable(ContentPopup popup, View contentView, View anchorView) {
        this.popup = popup;
        this.contentView = contentView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        contentView.getLocationOnScreen(windowPos);
        anchorView.getLocationOnScreen(anchorLoc);

        int anchorHeight = anchorView.getHeight();
        // 计算中心点（上下左右都居中）
        int centerX = anchorLoc[0] - windowPos[0] + anchorView.getWidth() / 2;
        int centerY = anchorLoc[1] - windowPos[1] + anchorHeight / 2;

        // The radius below uses the measured size, so measuring comes first. Passing UNSPECIFIED
        // lets the view report its natural size rather than one capped by its parent.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 计算最大半径（中心点到最远角的距离）
        float radius = (float) Math.hypot(
                Math.max(centerX, contentView.getMeasuredWidth() - centerX),
                Math.max(centerY, contentView.getMeasuredHeight()- centerY));

        // 创建展开动画
        Animator anim = ViewAnimationUtils.createCircularReveal(contentView, centerX, centerY, 0, radius);
        anim.setDuration(500);
        anim.start();
    }
}
