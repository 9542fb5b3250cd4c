/*
 * Headered RecyclerView adapter for InfoEditHeaderBean items.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import in.evvelio.videochat.model.InfoEditHeaderBean;

import app.ui.adapter.base.BaseHolder;
import app.ui.adapter.base.HeaderedAdapter;

public class InfoEditAdapter extends HeaderedAdapter<InfoEditHeaderBean> {

    public InfoEditAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The view type is ignored: every row, whatever its type, gets an
        // InfoEditHeaderViewHolder.
        BaseHolder holder = new InfoEditHeaderViewHolder((parent));
        return holder;
    }
}
