/*
 * Decides how many grid columns each RecyclerView position spans, making presenter header and
 * footer rows fill a whole row.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.common.ui.widget.adapter.MatchHostPresenterImpl;
import app.util.GridSpanHelper;

public class HeaderSpanSizeLookup implements GridSpanHelper.SpanSizeCallback {
    public final MatchHostPresenterImpl presenter;

    public HeaderSpanSizeLookup(MatchHostPresenterImpl adapter) {
        presenter=adapter;

    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager,GridLayoutManager.SpanSizeLookup spanSizeLookup, int i) {
        // Header and footer types are found by view type in the presenter's collections. For
        // example, with a span count of 3 a header takes 3, while other rows use the given lookup
        // or default to 1.
        int viewType = presenter.getItemViewType(i);
        if( MatchHostPresenterImpl.getHeaders(presenter).get(viewType) != null ) {
            return gridLayoutManager.getSpanCount();
        } else {
            if( MatchHostPresenterImpl.getFooters(presenter).get(viewType) != null ) {
                return gridLayoutManager.getSpanCount();
            } else {
                if (spanSizeLookup != null)
                    return (spanSizeLookup.getSpanSize(i));
            }
        }

        return 1;
    }
}
