/*
 * Binds one sidebar row per user config entry, choosing its icon from the entry type, showing an
 * unread marker from the unread flag and setting the title from the name. Type 4 rows with unread
 * set also start a shimmer on the icon group.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserConfigResponse;

import app.util.ViewUtils;

public class MeHeadAdapter extends BaseQuickAdapter<UserConfigResponse.UserConfig, BaseViewHolder> {

    public MeHeadAdapter() {
        super(R.layout.item_me_head);
    }

    @Override
    public void convert(BaseViewHolder holder, UserConfigResponse.UserConfig bean) {
        // Types 1 to 3 get their own icons; any other type, 4 included, keeps this default.
        int imageId = R.drawable.personal_sidebar_distance;
        switch (bean.type) {
            case 1:
                imageId = R.drawable.personal_sidebar_item;
                break;
            case 2:
                imageId = R.drawable.personal_sidebar_guard;

                break;
            case 3:
                imageId = R.drawable.sidebar_money;
                break;
        }
        if (bean.unread == 1) {
            ViewUtils.setVisibility(holder.getView(R.id.bg), View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the row layout.
            ViewUtils.setVisibility(holder.getView(R.id.bg), View.INVISIBLE);
        }
        holder.setImageResource(R.id.icon, imageId);
        holder.setText(R.id.title, SC.ᮏ(bean.name));

        if (bean.type == 4 && bean.unread == 1)
            ((ShimmerFrameLayout) holder.getView(R.id.icon_group)).startShimmer();

    }
}
