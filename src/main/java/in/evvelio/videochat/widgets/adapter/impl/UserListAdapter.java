/*
 * Binds user cards: an avatar loaded asynchronously, the name with a premium marker, an
 * online-status label and dot, and several optional badges. Status comes from the numeric status
 * field, and virtual_online can override it to show online.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserListResponse;

import java.util.List;

import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.util.TextViewDrawables;

public class UserListAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public UserListAdapter() {
        super(R.layout.item_chance_call_list);
    }

    public UserListAdapter(List<UserListResponse.SingleChatBean> data) {
        super(R.layout.item_chance_call_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        // Visibility is set on every bind so the row shows whatever state the recycled view had
        // before.
        helper.itemView.setVisibility(View.VISIBLE);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setPlaceholder(R.drawable.ic_asl_default_avatar_round);
        builder.setDuration(1000);
        builder.setUrl(item.head);
        builder.setFitCenter();
        builder.setImageView(helper.getView(R.id.iv1));
        // The round placeholder shows until the image at item.head has loaded.
        ImageLoaderProxy.getInstance().load(mContext, builder.build());
        helper.setText(R.id.user_tv, item.name);
        //钻石标识
        if (item.isPremium) {
            TextViewDrawables.setEndDrawable(helper.getView(R.id.user_tv), R.drawable.ic_18_diamond);
        } else {
            TextViewDrawables.setEndDrawable(helper.getView(R.id.user_tv), -1);
        }

        // Status values outside 0 to 2 match no case, so imageRes stays 0 and online_tv keeps its
        // previous text unless the override below applies.
        int imageRes = 0;
        switch (item.status) {
            case 0: {//offline
                imageRes = R.drawable.bg_sign_oval;
                helper.setText(R.id.online_tv, SC.ⲱ(R.string.online_status_offline));
                break;
            }
            case 1: {//online
                helper.setText(R.id.online_tv, SC.ⲱ(R.string.online_status_online));
                imageRes = R.drawable.ic_online_bg;
                break;
            }
            case 2: {//busy
                helper.setText(R.id.online_tv, SC.ⲱ(R.string.online_status_busy));
                imageRes = R.drawable.ic_busy_bg;
                break;
            }
        }
        //status != 1 并且虚拟在线，则显示online
        if (item.status != 1 && item.virtual_online == 1) {
            helper.setText(R.id.online_tv, SC.ⲱ(R.string.online_status_online));
            imageRes = R.drawable.ic_online_bg;
        }
        // The three setGone calls below use their flags as the visibility switch for the pin, new
        // and iv2 badges. iv2's flag needs m_left above 0 and gender 1 together, so m_left 3 with
        // gender 2 gives false.
        helper.setImageResource(R.id.iv, imageRes);
        // 置顶图标 控制
        helper.setGone(R.id.is_top_iv, item.is_top);
        // NEW 图标 控制
        helper.setGone(R.id.new_iv, item.is_new);
        // m_left 大于0 且 gender == 1 时显示图标
        helper.setGone(R.id.iv2, item.m_left > 0 && item.gender == 1);
    }

}
