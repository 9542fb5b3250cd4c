/*
 * Tints the tab fragment's placeholder white on each scroll callback, using v as the alpha: v 0
 * leaves it clear, 0.5 half-opaque and 1 solid white.
 */
package app.main.listeners;

import app.dialog.PageScrollListener;
import android.graphics.Color;
import app.util.ViewUtils;

public class AlphaUpdateListener implements PageScrollListener {

  public final MainTabFragment fragment;

  public AlphaUpdateListener(MainTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollChanged(int i, float v) {
    ViewUtils.setBackgroundColor(
        MainTabFragment.getPlaceholderView(fragment),
        Color.argb(v, 1.0f, 1.0f, 1.0f)
    );
  }
}
