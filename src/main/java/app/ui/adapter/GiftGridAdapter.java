/*
 * Fills a grid of gifts for an AdapterView, with fromType choosing both the row layout and which
 * fields are bound. getView inflates a layout once per recycled view and caches its child views in
 * a ViewHolder kept as the view's tag. On every call it then sets the icon, the name and the
 * fromType-specific price, count and status badge. Because views are reused, each branch sets or
 * hides only what it owns, and fields a branch leaves alone keep whatever an earlier gift put
 * there.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.GiftSystemBean;

import java.util.List;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.util.AppInfo;

public class GiftGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GiftSystemBean> mData;
    /**
     * Types 2 and 3 pick dedicated layouts. Types 0 and 3 bind price, count and status badge, type
     * 2 shows the count as price text, and any other value only hides the count.
     */
    private final int fromType;

    public GiftGridAdapter(Context c, List<GiftSystemBean> list, int fromType){
        mContext=c;
        mData=list;
        this.fromType = fromType;
    }
    @Override
    public int getCount() {
        return mData!=null ? mData.size():0;
    }
    @Override
    public GiftSystemBean getItem(int i) {
        return mData.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup vg) {
        ViewHolder holder=null;
        if(view==null){
            holder=new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            int resId;
            // fromType is final, so every view this adapter recycles has the same layout and its
            // cached holder stays valid.
            switch (fromType){
                case 2:
                    resId = R.layout.item_pk_gift;
                    break;
                case 3:
                    resId = R.layout.item_director_gift;
                    break;
                default:
                    resId = R.layout.item_gift;
                    break;
            }
            view = inflater.inflate(resId, null);
            holder.setIconContainer((LinearLayout)view.findViewById(R.id.iconContainer));
            holder.setIconRoot(view.findViewById(R.id.rl_icon));
            holder.setIconView((ImageView)view.findViewById(R.id.iv_icon));
            holder.name = view.findViewById(R.id.tv_giftname);
            holder.setPriceText(view.findViewById(R.id.tv_price));
            holder.setStatusBadge(view.findViewById(R.id.iv_statusBadge));
            holder.setCountText(view.findViewById(R.id.tv_giftCount));
            // The tag lets a recycled convert view skip inflation and findViewById on later calls.
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        GiftSystemBean dbojbect= mData.get(i);



        // With no icon URL a bundled drawable is chosen by rid: 3 gives candy, 2 gives rose, and 1
        // or any other value gives heart.
        if(TextUtils.isEmpty(dbojbect.gicon)){
            int sourceId;
            switch (dbojbect.rid){
                case 3:
                    sourceId = R.mipmap.icon_audio_gift_candy;
                    break;
                case 2:
                    sourceId = R.mipmap.icon_audio_gift_rose;
                    break;
                case 1:
                default:
                    sourceId = R.mipmap.icon_audio_gift_heart;


            }
            // Clearing the drawable first removes any image an earlier gift loaded into this
            // recycled view, so only the background shows.
            holder.getIconView().setImageDrawable(null);
            holder.getIconView().setBackgroundResource(sourceId);
        } else {
            // Remote icons load only when the context is an Activity, and otherwise the icon view
            // is left as it was.
            if(mContext instanceof Activity) {
                Activity activity = ((Activity)mContext);
                // A finishing activity is replaced by the App instance as the load context, and no
                // placeholder is set in that case.
                if(activity ==null || activity.isFinishing()){
                    ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
                    App app = App.getInstance();
                    ImageRequest.Builder builder = new ImageRequest.Builder();
                    builder.setUrl(dbojbect.gicon);
                    builder.setImageView(holder.getIconView());
                    builder.setDiskCacheStrategy(3);
                    loader.load(app, builder.build());
                }else{
                    ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
                    ImageRequest.Builder builder = new ImageRequest.Builder();
                    builder.setUrl(dbojbect.gicon);
                    builder.setPlaceholder(R.drawable.ic_emoji_album_placeholder);
                    builder.setImageView(holder.getIconView());
                    builder.setDiskCacheStrategy(3);
                    loader.load(mContext, builder.build());
                }
            }
        }
        holder.name.setText(dbojbect.giftShowName);



        // Example: for fromType 0, a number of 0 hides the count chip, while a number of 5 shows
        // "5" on an RTL or LTR chip background chosen by AppInfo.isRtl().
        switch (fromType){
            case 0:
            case 3:
                bindStatusBadge(dbojbect,  holder);
                holder.getPriceText().setText(String.valueOf(dbojbect.price));
                if(dbojbect.number == 0){
                    holder.getCountText().setVisibility(View.INVISIBLE);
                }else {
                    holder.getCountText().setVisibility(View.VISIBLE);
                    if(AppInfo.isRtl()){
                        holder.getCountText().setBackgroundResource(R.mipmap.bg_gift_count_rtl);
                    } else {
                        holder.getCountText().setBackgroundResource(R.mipmap.gift_chip_count);
                    }
                    holder.getCountText().setText(dbojbect.number + "");
                }
                break;
            case 2:
                // A zero number hides the price text, otherwise the number is passed into the
                // M0302_001_22 string. The count chip is always hidden for this type.
                if(dbojbect.number == 0){
                    holder.getPriceText().setVisibility(View.INVISIBLE);
                }else {
                    holder.getPriceText().setVisibility(View.VISIBLE);
                    holder.getPriceText().setText(SC.ᘣ(R.string.M0302_001_22, "" + dbojbect.number));
                }
                holder.getCountText().setVisibility(View.INVISIBLE);
                holder.getIconRoot().setBackgroundResource(R.mipmap.pk_gift_icon_root);
                break;
            // For types other than 0, 2 and 3, the price text and status badge are not set here.
            default:
                holder.getCountText().setVisibility(View.INVISIBLE);
                break;
        }


        return view;
    }

    /**
     * Status 0 shows the new-gift badge, 1 shows the available badge and 2 hides it. Any other
     * status leaves the badge as the recycled view had it.
     */
    private void bindStatusBadge(GiftSystemBean dbojbect, ViewHolder holder) {
        if (dbojbect.status==0){
            holder.getStatusBadge().setVisibility(View.VISIBLE);
            holder.getStatusBadge().setImageResource(R.mipmap.diamond_giftlist_new_gift);
            holder.getStatusBadge().setBackgroundResource(R.mipmap.bg_diamond_giftlist_new_gift);
        }else if (dbojbect.status==1){
            holder.getStatusBadge().setVisibility(View.VISIBLE);
            holder.getStatusBadge().setBackgroundResource(R.mipmap.bg_diamond_giftlist_availible);
            holder.getStatusBadge().setImageResource(R.mipmap.praise_gift_testi);
        }else if (dbojbect.status==2){
            holder.getStatusBadge().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the child views found once per inflated view, and each setter stores its argument and
     * returns it.
     */
    private static class ViewHolder {
        private ImageView statusBadge;
        private LinearLayout iconContainer;
        private View rl_icon;
        private ImageView iconView;
        public TextView name;
        private TextView priceText;
        private TextView countText;
        private ImageView getStatusBadge() {
            return statusBadge;
        }

        private ImageView getIconView() {
            return iconView;
        }

        private TextView getCountText() {
            return countText;
        }

        private LinearLayout setIconContainer(LinearLayout iconContainer) {
            this.iconContainer = iconContainer;
            return iconContainer;
        }

        private View getIconRoot() {
            return rl_icon;
        }

        private ImageView setStatusBadge(ImageView statusBadge) {
            this.statusBadge = statusBadge;
            return statusBadge;
        }

        private ImageView setIconView(ImageView iconView) {
            this.iconView = iconView;
            return iconView;

        }

        private TextView setPriceText(TextView priceText) {
            this.priceText = priceText;
            return priceText;
        }

        private TextView setCountText(TextView countText) {
            this.countText = countText;
            return countText;
        }

        public View setIconRoot(View rl_icon) {
            this.rl_icon = rl_icon;
            return rl_icon;
        }

        public TextView getPriceText() {
            return priceText;
        }
    }
}
