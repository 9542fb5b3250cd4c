/*
 * Multi-type grid adapter that shows recommended users in one of two layouts and tracks one
 * selected cell. Each bind fills the cell's content, then shows a check mark only where the
 * adapter position equals selectedPosition. Clicks go through a GridItemClickListener that holds
 * this adapter and the cell's position. setSelectedPosition stores the new choice and redraws
 * every cell.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.UserListResponse;

import java.util.List;

import app.analytics.AnalyticsManager;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.ui.adapter.GridItemClickListener;
import app.util.TextViewDrawables;

public class GridRecommendAdapter extends BaseMultiItemQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    /**
     * Starts at -1, so no bound cell matches until a selection is made.
     */
    public int selectedPosition = -1;

    public GridRecommendAdapter(List<UserListResponse.SingleChatBean> data) {
        super(data);
        // Item type 0 maps to the first layout and type 1 to the second; the base class picks the
        // layout for each item from its type.
        addItemType(0, in.evvelio.videochat.R.layout.eltem_grid_recommend);
        addItemType(1, in.evvelio.videochat.R.layout.eltem_grid_recommend_single);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        helper.itemView.setVisibility(View.VISIBLE);
        helper.setText(in.evvelio.videochat.R.id.hot_user_list_adapter_496, item.name);
        ImageRequest request = new ImageRequest.Builder()
                .setPlaceholder(in.evvelio.videochat.R.drawable.grid_recommend_adapter_22c)
                .error(in.evvelio.videochat.R.drawable.info_edit_header_view_holder_1c6)
                .setDuration(1000)
                .setUrl(item.head)
                .setCenterCrop()
                .setImageView((ImageView) helper.getView(in.evvelio.videochat.R.id.videoPlayer))
                .build();
        ImageLoaderProxy.getInstance().load(mContext, request);
        if (item.isPremium){
            TextViewDrawables.setEndDrawable((TextView) helper.getView(in.evvelio.videochat.R.id.hot_user_list_adapter_496), in.evvelio.videochat.R.drawable.hot_user_list_adapter_2e7);
        }else {
            TextViewDrawables.setEndDrawable((TextView) helper.getView(in.evvelio.videochat.R.id.hot_user_list_adapter_496), -1);
        }
        // Statuses 0, 1 and 2 each set an icon and a SC label. Any other value passes 0 as the
        // image resource and leaves the label as it was.
        int img;
        switch (item.status) {
            case 0:
                img = in.evvelio.videochat.R.drawable.hot_user_list_adapter_203;
                helper.setText(in.evvelio.videochat.R.id.hot_user_list_adapter_45e, SC.ⲱ(2131755250));
                break;
            case 1:
                img = in.evvelio.videochat.R.drawable.hot_user_list_adapter_0ff;
                helper.setText(in.evvelio.videochat.R.id.hot_user_list_adapter_45e, SC.ⲱ(2131755738));
                break;
            case 2:
                img = in.evvelio.videochat.R.drawable.hot_user_list_adapter_17e;
                helper.setText(in.evvelio.videochat.R.id.hot_user_list_adapter_45e, SC.ⲱ(2131755245));
                break;
            default:
                img = 0;
                break;
        }
        helper.setImageResource(in.evvelio.videochat.R.id.hot_user_list_adapter_218, img);
        // setGone shows each badge when its flag is true and removes it from the layout otherwise.
        // The last badge needs m_left above 0 and gender 1.
        helper.setGone(in.evvelio.videochat.R.id.hot_user_list_adapter_416, item.is_top);
        helper.setGone(in.evvelio.videochat.R.id.hot_user_list_adapter_232, item.is_new);
        helper.setGone(in.evvelio.videochat.R.id.hot_user_list_adapter_065, item.m_left > 0 && item.gender == 1);

        // The check view id comes from the appcompat R imported above, while every other id here
        // is written with the app's full R path.
        int pos = helper.getAdapterPosition();
        if (pos == selectedPosition) {
            helper.setVisible(R.id.checked, true);
        } else {
            helper.setVisible(R.id.checked, false);
        }

        // A new listener is set on every bind and carries the position read above.
        helper.itemView.setOnClickListener(new GridItemClickListener(this, pos));
    }

    /**
     * Reselecting the current position returns early, so no analytics event fires and nothing
     * redraws. Otherwise the event is logged, the position is stored and the whole list refreshes,
     * so both the old cell and the new cell rebind.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition == position)
            return;
        AnalyticsManager.getInstance().onEvent("evvelio_match_host_recommend_dialog_item_click");
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
