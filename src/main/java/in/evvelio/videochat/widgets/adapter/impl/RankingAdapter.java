/*
 * Binds one ranking row: position styling, index, name, gold amount with an icon chosen by the
 * list type, avatar, premium or VIP badge, online state and a crown. The first three adapter
 * positions get a tinted background and medal art in place of the number. Which badges and crown
 * show depends on the viewer through UserManager, as in the message list.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.RankResponse;

import java.util.List;
import java.util.Locale;

import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.util.TextViewDrawables;
import app.util.ViewUtils;
import app.user.UserManager;

/**
 * 排行榜
 */
public class RankingAdapter extends BaseQuickAdapter<RankResponse.RankBean, BaseViewHolder> {

    /**
     * Fixed at construction; 1, 2 and 3 each pick a coin icon for the gold amount, and other
     * values set none.
     */
    public final int mType;

    public RankingAdapter(List<RankResponse.RankBean> data, int type) {
        super(R.layout.item_ranking, data);
        this.mType = type;
    }

    @Override
    public void convert(BaseViewHolder holder, RankResponse.RankBean item) {
        int bgColor = Color.parseColor("#fff8f7");
        // Styling follows the adapter position, not item.index, so the medals always mark the
        // first three rows shown.
        switch (holder.getAdapterPosition()) {
            case 0:
                ViewUtils.setBackgroundColor(holder.itemView, bgColor);
                ViewUtils.setBackgroundResource(holder.getView(R.id.rankingInfo), R.drawable.ranking_gold);
                ViewUtils.setVisibility(holder.getView(R.id.index), View.INVISIBLE);
                ViewUtils.setVisibility(holder.getView(R.id.rankingInfo), View.VISIBLE);
                break;
            case 1:
                ViewUtils.setBackgroundColor(holder.itemView, bgColor);
                ViewUtils.setBackgroundResource(holder.getView(R.id.rankingInfo), R.drawable.ranking_silver);
                ViewUtils.setVisibility(holder.getView(R.id.index), View.INVISIBLE);
                ViewUtils.setVisibility(holder.getView(R.id.rankingInfo), View.VISIBLE);
                break;
            case 2:
                ViewUtils.setBackgroundColor(holder.itemView, bgColor);
                ViewUtils.setBackgroundResource(holder.getView(R.id.rankingInfo), R.drawable.ranking_bronze);
                ViewUtils.setVisibility(holder.getView(R.id.index), View.INVISIBLE);
                ViewUtils.setVisibility(holder.getView(R.id.rankingInfo), View.VISIBLE);
                break;
            default:
                ViewUtils.setBackgroundColor(holder.itemView, Color.WHITE);
                ViewUtils.setVisibility(holder.getView(R.id.index), View.VISIBLE);
                ViewUtils.setVisibility(holder.getView(R.id.rankingInfo), View.INVISIBLE);
                break;
        }
        // The index text is set for every row, even the top three where the index view is
        // invisible.
        holder.setText(R.id.index, String.format(Locale.US, SC.ⲱ(R.string.ranking_indexs), item.index));
        holder.setText(R.id.username, item.username);
        holder.setText(R.id.gold, String.valueOf(item.gold));
        ImageLoaderProxy.getInstance().load(mContext, new ImageRequest.Builder()
                .setUrl(item.head)
                .setImageView(holder.getView(R.id.head))
                .setPlaceholder(UserManager.getAvatarResId(item.aid, item.gender))
                .setCenterCrop()
                .build());

        // Any other mType makes no drawable call, so the gold view is left as it was.
        if (mType == 2) {
            TextViewDrawables.setDrawableWithPadding((TextView) holder.getView(R.id.gold), R.drawable.ranking_sycoin, 4);
        } else if (mType == 1) {
            TextViewDrawables.setDrawableWithPadding((TextView) holder.getView(R.id.gold), R.drawable.ranking_scoin, 4);
        } else if (mType == 3) {
            TextViewDrawables.setDrawableWithPadding((TextView) holder.getView(R.id.gold), R.drawable.ranking_pco, 4);
        }

        // Visible for premium or VIP; premium sets its icon, other rows are cleared to 0, and for
        // female viewers or the viewer's own row VIP levels 1 and 2 replace the image, even over
        // premium.
        holder.setVisible(R.id.rank_authentication, item.isPremium || item.isVip);
        if (item.isPremium) {
            ViewUtils.setImageResource(holder.getView(R.id.rank_authentication), R.drawable.head_premium);
        } else {
            ViewUtils.setImageResource(holder.getView(R.id.rank_authentication), 0);
        }

        if (UserManager.getManager().isFemale() || TextUtils.equals(UserManager.getManager().getUserId(), item.aid)) {
            if (item.isVip && item.vipLevel == 1) {
                ViewUtils.setImageResource(holder.getView(R.id.rank_authentication), R.drawable.vip_level1);

            } else if (item.isVip && item.vipLevel == 2) {
                ViewUtils.setImageResource(holder.getView(R.id.rank_authentication), R.drawable.vip_level2);
            }

        }

        // Status values other than 0 to 2 leave icon at 0, which is then passed on, and do not
        // touch the state text, which keeps its previous value.
        int icon = 0;
        switch (item.status) {
            case 0:
                icon = R.drawable.offline_badge;
                holder.setText(R.id.state, SC.ⲱ(R.string.state_offline));
                break;
            case 1:
                icon = R.drawable.online_badge;
                holder.setText(R.id.state, SC.ⲱ(R.string.state_online));
                break;
            case 2:
                icon = R.drawable.busylogin_badge;
                holder.setText(R.id.state, SC.ⲱ(R.string.state_busy));
                break;
        }

        TextViewDrawables.setDrawableWithPadding((TextView) holder.getView(R.id.state), icon, 4);

        // The crown shows only to female viewers, for rows whose gender is not 2 and whose
        // propertyType is 1.
        if (UserManager.getManager().isFemale() && item.gender != 2 && item.propertyType == 1) {
            ViewUtils.setVisibility(holder.getView(R.id.crown), View.VISIBLE);
        }else {
            ViewUtils.setVisibility(holder.getView(R.id.crown), View.GONE);
        }

    }
}
