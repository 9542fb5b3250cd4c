/* Stand-in for MagicIndicator (hackware1993, JitPack only, not served by Maven Central):
 * supplies the tab count, the title views and the indicator to a CommonNavigator. Subclasses in the
 * app override either getTitleView/getIndicator or the names ኔ/㗢 they are also called by; each
 * pair delegates to the other, so a subclass must override one of each pair. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public IPagerTitleView getTitleView(Context context, int index) {
        return ኔ(context, index);
    }

    public IPagerTitleView ኔ(Context context, int index) {
        throw new UnsupportedOperationException("override getTitleView or ኔ");
    }

    public IPagerIndicator getIndicator(Context context) {
        return 㗢(context);
    }

    public IPagerIndicator 㗢(Context context) {
        throw new UnsupportedOperationException("override getIndicator or 㗢");
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
