/*
 * Supplies a MagicIndicator CommonNavigator with one tab title view per string in titles and a
 * single rounded line indicator. Each title view inflates layout_flight_tab_item, shows its title
 * and recolors through a TitleColorListener. It sends clicks through an ItemClickListener, which
 * throttles them and calls the OnTabClickListener set through setListener with the tab index.
 * Height and offsets are fixed at construction in dp.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import in.evvelio.videochat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    public final int xOffset;
    public final int yOffset;
    public final int mHeight;
    public Context mContext;
    public List<String> titles;
    public OnTabClickListener mListener;

    public TabNavigatorAdapter(Context context, List<String> titles, int height, int xOffset, int yOffset) {
        this.mContext=context;
        this.titles=titles;
        this.xOffset=xOffset;
        this.yOffset=yOffset;
        this.mHeight=height;
    }

    /**
     * Static accessors let ItemClickListener and other helpers read the listener and context; the
     * listener stays null until setListener is called.
     */
    public static OnTabClickListener getListener(TabNavigatorAdapter adapter) {
        return adapter.mListener;
    }

    public static Context getContext(TabNavigatorAdapter adapter){return adapter.mContext;
    }
    @Override
    public int getCount() {
        // A null title list yields zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        CommonPagerTitleView view = new CommonPagerTitleView(context);
        view.setContentView(R.layout.layout_flight_tab_item);
        final TextView titleText = (TextView) view.findViewById(R.id.title_value);
        titleText.setText(titles.get(i));
        view.setOnPagerTitleChangeListener(new TitleColorListener(this, titleText));
        // The index captured here is what the tab click listener later receives.
        view.setOnClickListener(new ItemClickListener(this,i));
        return view;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // mHeight and the offsets are converted through UIUtil.dip2px with the context before use.
        float lineHeight= UIUtil.dip2px(context, mHeight);
        indicator.setLineHeight(lineHeight);
        // The radius is twice the line height, so a 6 px line gets 12 px corners.
        indicator.setRoundRadius(lineHeight*2);
        indicator.setYOffset(UIUtil.dip2px(context, this.yOffset));
        indicator.setXOffset(UIUtil.dip2px(context, this.xOffset));
        // The indicator color is fixed and does not follow the selected tab.
        indicator.setColors(Color.parseColor("#FFE7E4"));
        return indicator;
    }

    public void setListener(OnTabClickListener listener) {
        mListener = listener;
    }


    public interface OnTabClickListener {
        void onTabClick(View view, int index);
    }

}
