/*
 * Gives pages entering from the right a parallax slide, while the current page and pages to its
 * left stay in place.
 */
package app.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            // 当前页及左侧页面不偏移
            page.setTranslationX(0);
        } else if (position <= 1) {
            // 右侧进入的页面以三分之一速度反向偏移，形成视差
            float parallaxOffset = -page.getWidth() * position / 3f;
            page.setTranslationX(parallaxOffset);
        }
    }
}
