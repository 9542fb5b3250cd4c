/*
 * Supplies a ViewPager with a fixed list of prebuilt GridViews, using each view itself as its page
 * key. Pages are moved in and out of the container rather than recreated, so each grid keeps its
 * state between visits.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    public List<GridView> pages;

    public GridPagerAdapter(Context context, List<GridView> gridViews) {
        this.pages = gridViews;
    }

    public int getCount() {
        return this.pages.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public Object instantiateItem(View container, int position) {
        // The grid is detached from any earlier parent first, because Android's addView throws if
        // the child already has a parent.
        if (this.pages.get(position).getParent() != null) {
            ((ViewGroup) this.pages.get(position).getParent()).removeView(this.pages.get(position));
        }
        ((ViewPager) container).addView(this.pages.get(position));
        return this.pages.get(position);
    }
}
