/*
 * Page listener that sets the tab fragment's placeholder background each time a page is selected:
 * transparent for page 0 and white for any other page.
 */
package app.main.listeners;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import app.util.ViewUtils;

/**
 * Only the first page fades the header placeholder as it scrolls; on the other pages the
 * placeholder is opaque white, and back on the first page it is clear again.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final MainTabFragment fragment;

  public TabPageChangeListener(MainTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
    // Only the selection is handled here; scroll offsets do not change this color.
    ViewUtils.setBackgroundColor(MainTabFragment.getPlaceholderView(fragment), position == 0 ? Color.TRANSPARENT : Color.WHITE);
  }
}
