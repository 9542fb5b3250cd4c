/*
 * Serves a caller-supplied list of LazyFragment instances to a FragmentPagerAdapter, mapping each
 * pager position directly to the same list index.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.ui.base.LazyFragment;

public class FragmentListPagerAdapter<T extends LazyFragment> extends FragmentPagerAdapter {
    public List<T> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list must be set before the pager asks for a count.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
