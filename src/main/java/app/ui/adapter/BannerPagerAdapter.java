/*
 * Feeds a ViewPager with banner pages built from a list of HomePageBannerBean items. Each page is
 * created by instantiateItem through getView. getView asks the ViewHolderFactory for an
 * ItemRenderer, lets it build a view for the item's type, binds the item and attaches a
 * per-position click listener. The page view itself is the key object that the pager later hands
 * back to destroyItem and isViewFromObject.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import in.evvelio.videochat.model.HomePageBannerBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.base.HeaderedAdapter;

public class BannerPagerAdapter extends PagerAdapter {

    public List<HomePageBannerBean> banners = new ArrayList<>();

    public BannerPagerAdapter(Context context, List<HomePageBannerBean> items, ViewHolderFactory creator) {
        super();
        // The list is kept by reference and the context argument is not stored; a null list makes
        // getCount report zero pages.
        banners = items;
        this.mCreator = creator;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing null as convertView means every page gets a new renderer and view; the tag-reuse
        // branch of getView is not reached from here.
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemRenderer holder = null;
        if (convertView == null) {
            holder = mCreator.createViewHolder();
            convertView = holder.createView(parent.getContext(), banners.get(position).type);
            convertView.setTag(holder);
        } else {
            holder = (ItemRenderer) convertView.getTag();
        }
        if ( holder != null && banners != null && banners.size() > 0 ) {
            holder.bindView(parent.getContext(), position, banners.get(position));
        }
        convertView.setOnClickListener(new ThrottledClickListener(this, position));
        return convertView;
    }

    public HeaderedAdapter.AdapterItemListener mListener;
    public ViewHolderFactory mCreator;

    public void setListener(HeaderedAdapter.AdapterItemListener listener) {
        mListener = listener;
    }

    public static HeaderedAdapter.AdapterItemListener getListener(BannerPagerAdapter _this) {
        return _this.mListener;
    }
}
