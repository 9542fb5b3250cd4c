/*
 * ViewPager that cuts the data adapter's list into fixed-size pages and shows each as a GridView.
 * notifyDataSetChanged rebuilds every page and its BaseAdapter, installs a new pager adapter and
 * restores the current page if it still exists. notifyItemChanged refreshes only the page adapter
 * holding a position. pages and pageAdapters stay index-aligned because the same loop fills both.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.dialog.AdapterClickListener;
import app.dialog.GridItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of grids (the gift panel): the items of the data adapter are split into pages of
 * rows x columns cells, each page a GridView whose adapter the data adapter builds. A cell tap
 * reaches the data adapter with the page index.
 */
public class GridViewPager extends ViewPager {

    public AdapterClickListener dataAdapter;
    public final List<GridView> pages = new ArrayList<>();
    public final List<BaseAdapter> pageAdapters = new ArrayList<>();

    public GridViewPager(@NonNull Context context) {
        super(context);
    }

    public GridViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AdapterClickListener getListener(GridViewPager pager) {
        return pager.dataAdapter;
    }

    public void setGridViewPagerDataAdapter(AdapterClickListener adapter) {
        dataAdapter = adapter;
        notifyDataSetChanged();
    }

    public int getPageSize() {
        // Cells per page are adapterCount times arr, at least 1, so the divisions below never
        // divide by zero, e.g. 2 and 4 give 8.
        return Math.max(1, dataAdapter.adapterCount * dataAdapter.arr);
    }

    public int getPageCount() {
        if (dataAdapter == null || dataAdapter.list == null) return 0;
        // Ceiling division: 17 items at 8 per page give (17 + 7) / 8 = 3 pages, the last holding 1
        // item; an empty list gives 0.
        return (dataAdapter.list.size() + getPageSize() - 1) / getPageSize();
    }

    /** Rebuilds the pages from the data adapter's list. */
    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged() {
        pages.clear();
        pageAdapters.clear();
        if (dataAdapter != null) {
            int size = getPageSize();
            for (int page = 0; page < getPageCount(); page++) {
                // subList is a view of the data list, not a copy, e.g. with 17 items at 8 per
                // page, page 2 covers index 16 alone.
                List items = dataAdapter.list.subList(page * size, Math.min(dataAdapter.list.size(), (page + 1) * size));
                GridView grid = new GridView(getContext());
                grid.setNumColumns(Math.max(1, dataAdapter.arr));
                BaseAdapter pageAdapter = dataAdapter.createAdapter(items, page);
                grid.setAdapter(pageAdapter);
                // The listener gets this pager and the page index, so a tap can be traced back to
                // the data adapter.
                grid.setOnItemClickListener(new GridItemClickListener(this, page));
                pages.add(grid);
                pageAdapters.add(pageAdapter);
            }
        }
        // Read before setAdapter swaps the pages, and set back without animation only if the
        // rebuilt pager still has that page.
        int current = getCurrentItem();
        setAdapter(new GridPagesAdapter());
        if (current < pages.size()) setCurrentItem(current, false);
    }

    /** Redraws the page holding the item at the given list position. */
    public void notifyItemChanged(int position) {
        // Uses the same page size as the rebuild, e.g. position 9 at 8 per page lands on page 1;
        // out-of-range pages are ignored.
        int page = position / getPageSize();
        if (page >= 0 && page < pageAdapters.size()) pageAdapters.get(page).notifyDataSetChanged();
    }

    public void setCurrentPage(int page) {
        if (page >= 0 && page < pages.size()) setCurrentItem(page);
    }

    public class GridPagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GridView grid = pages.get(position);
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
