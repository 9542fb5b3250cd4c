/*
 * A FragmentPagerAdapter that returns the list's fragment at each position. The page count is read
 * live from the list, which is not copied.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class PagerAdapter2 extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public PagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the current page reaches resumed, and the other pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
