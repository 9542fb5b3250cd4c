/*
 * Displays diamond store packages in a RecyclerView, one card per DiamondGPStoreListBean, and
 * hands price-button clicks to DiamondStoreClickListener along with the holder and position.
 * onCreateViewHolder inflates and styles the card and stores the parent's context in mContext.
 * onBindViewHolder later uses that context for image loading, so binding relies on a holder having
 * been created first. Each bind uses the bean's reward, description, premium-day, bonus and image
 * fields to decide which texts are shown and which are made invisible.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.DiamondGPStoreListBean;

import java.util.List;

import app.dialog.ViewStyler;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.ui.adapter.base.HeaderedAdapter.AdapterItemListener;
import app.util.DensityUtils;
import app.util.ViewUtils;

public class DiamondStoreAdapter extends RecyclerView.Adapter< DiamondStoreAdapter.DiamondStoreViewHolder> {
    private List<DiamondGPStoreListBean> mData;
    private Context mContext;
    private AdapterItemListener mListener;


    public DiamondStoreAdapter(List<DiamondGPStoreListBean> data) {
        mData = data;
    }

    public List<DiamondGPStoreListBean> getData(){
        return mData;
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Empties and refills the list given to the constructor rather than replacing it, so that list
     * must be non-null and mutable, and the caller sees the same changes.
     */
    public void update(List<DiamondGPStoreListBean> data) {
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public  DiamondStoreAdapter.DiamondStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which runs only after some holder has been created.
        mContext = parent.getContext();
        View footerView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_diamond_purchase, parent, false);
        View contentCard = footerView.findViewById(R.id.cv_cardView);
        ViewStyler.applyStyle(contentCard,ContextCompat.getColor(mContext, R.color.N900),
                DensityUtils.dpToPx(6.0F), Color.parseColor("#12000000"), 6, 0, 0);

        return new DiamondStoreAdapter.DiamondStoreViewHolder(footerView);
    }

    @Override
    public void onBindViewHolder(DiamondStoreAdapter.DiamondStoreViewHolder holder, final int position) {
        DiamondGPStoreListBean itemBean = mData.get(position);
        // With both rewards at zero only the base gold is shown. Otherwise the gold and the summed
        // rewards are passed and the result is rendered as HTML: for example gold 100, reward_gold
        // 10 and bind_reward 5 pass 100 and 15.
        if(itemBean.reward_gold == 0 && itemBean.bind_reward == 0){
            holder.getGoldText().setText(String.valueOf(itemBean.gold));
        }else {
            holder.getGoldText().setText(Html.fromHtml(SC.ᘣ(R.string.M0003_001_14, String.valueOf(itemBean.gold), String.valueOf(itemBean.reward_gold + itemBean.bind_reward))));
        }

        // A non-empty desc takes priority: it is rendered as HTML, the premium text is made
        // invisible, and the premium-day and premium_reward checks are skipped.
        if (!(TextUtils.isEmpty(itemBean.desc))) {
            holder.getDescText().setVisibility(View.VISIBLE);
            holder.getPremiumText().setVisibility(View.INVISIBLE);
            holder.getDescText().setText(Html.fromHtml(itemBean.desc));
        } else {
            // A value of -1 uses a fixed string, 0 hides the text, and 1 to 29 show the day count.
            // Values of 30 or more show whole months by integer division, so 45 days gives 1 and
            // 90 gives 3. Values below -1 take the under-30 branch.
            if (itemBean.reward_premium_days == -1) {
                holder.getDescText().setVisibility(View.VISIBLE);
                holder.getDescText().setText(SC.ⲱ(R.string.OT_20347));
            } else if (itemBean.reward_premium_days == 0) {
                //没有天数的
                holder.getDescText().setVisibility(View.INVISIBLE);
            } else if (itemBean.reward_premium_days < 30) {
                //赠送天数不足1个月
                holder.getDescText().setVisibility(View.VISIBLE);
                holder.getDescText().setText(SC.ᘣ(R.string.M1181_001_6, String.valueOf(itemBean.reward_premium_days)));
            } else {
                //按月显示赠送天数
                holder.getDescText().setVisibility(View.VISIBLE);
                holder.getDescText().setText(SC.ᘣ(R.string.M1181_001_4, String.valueOf((itemBean.reward_premium_days / 30))));
            }
            if (itemBean.premium_reward > 0) {
                holder.getPremiumText().setVisibility(View.VISIBLE);
                holder.getPremiumText().setText(SC.ᘣ(R.string.PR_20017, String.valueOf(itemBean.gold), String.valueOf(itemBean.premium_reward)));
            } else {
                holder.getPremiumText().setVisibility(View.INVISIBLE);
            }
        }
        // A bonus of 100 gets its own text and the extra-large background, and 0 hides the tag.
        // Any other value, including a negative one, is shown as a number on the large background.
        if(itemBean.bonus == 100){
            holder.getBonusText().setVisibility(View.VISIBLE);
            holder.getBonusText().setText(SC.ⲱ(R.string.M0201_001_99));
            ViewUtils.setBackgroundResource(holder.getBonusText(), R.mipmap.bg_bonus_exlarge);

        }else if (itemBean.bonus == 0){
            holder.getBonusText().setVisibility(View.INVISIBLE);
        } else {
            holder.getBonusText().setVisibility(View.VISIBLE);
            holder.getBonusText().setText(SC.ᘣ(R.string.M0201_001_100, String.valueOf(itemBean.bonus)));
            ViewUtils.setBackgroundResource(holder.getBonusText(),R.mipmap.bg_bonus_large);
        }
        // Without an image URL the bundled gift icon is set directly. With one, that same icon
        // serves as the placeholder while the loader fetches the URL center-cropped.
        if(TextUtils.isEmpty(itemBean.image)){
            holder.getIcon().setImageResource(R.mipmap.img_diamond_gift);
        } else {
            ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.setUrl(itemBean.image);
            builder.setImageView(holder.getIcon());
            builder.setCenterCrop();
            builder.setPlaceholder(R.mipmap.img_diamond_gift);
            builder.setDiskCacheStrategy(3);
            loader.load(mContext, builder.build());
        }

        holder.getPriceButton().setText(itemBean.gpPrice);
        // A new listener is built on each bind, so it carries this row's holder and position.
        holder.getPriceButton().setOnClickListener(new DiamondStoreClickListener(this,holder,position));
    }

    public static class DiamondStoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView descText;
        private TextView goldText;
        private TextView premiumText;
        private TextView bonusText;
        private TextView priceButton;

        public DiamondStoreViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.goldText = itemView.findViewById(R.id.tv_gold);
            this.priceButton = itemView.findViewById(R.id.tv_gpprice);
            this.descText = itemView.findViewById(R.id.tv_descText);
            this.premiumText = itemView.findViewById(R.id.tv_premiumText);
            this.bonusText = itemView.findViewById(R.id.tv_bonus_tag);
        }

        public TextView getGoldText() {
            return goldText;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getDescText() {
            return descText;
        }

        public TextView getPremiumText() {
            return premiumText;
        }

        public TextView getPriceButton() {
            return priceButton;
        }

        public TextView getBonusText() {
            return bonusText;
        }
    }

    public void setListener(AdapterItemListener listener) {
        mListener = listener;
    }

    public static AdapterItemListener getListener(DiamondStoreAdapter adapter) {
        return adapter.mListener;
    }

}
