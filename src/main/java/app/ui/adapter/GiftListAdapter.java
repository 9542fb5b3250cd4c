/*
 * Renders GiftSystemBean items as rows for an AdapterView. For each new row, getView inflates
 * item_gift and caches its icon, name and count views in a GiftViewHolder stored as the view's
 * tag. On every call it then loads the gift icon through ImageLoaderProxy and fills in the name
 * and count.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.GiftSystemBean;

import java.util.List;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;

public class GiftListAdapter extends BaseAdapter {

    public final Context mContext;
    public final List<GiftSystemBean> mData;

    public GiftListAdapter(Context mContext, List<GiftSystemBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public GiftSystemBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, null);
            holder.setIcon((ImageView) convertView.findViewById(R.id.gift_icon));
            holder.name = convertView.findViewById(R.id.gift_name);
            holder.setNumberView((TextView) convertView.findViewById(R.id.number_gift_grey));

            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftSystemBean gift = mData.get(position);
        // An icon is requested only when mContext is an Activity. A live Activity loads with the
        // default photo as placeholder, while a finishing one uses the App instance as the loading
        // context and sets no placeholder.
        if (this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            if (activity != null && !activity.isFinishing()) {
                ImageLoaderProxy.getInstance().load(this.mContext, new ImageRequest.Builder()
                        .setUrl(gift.gicon).setPlaceholder(R.drawable.set_default_photo)
                        .setImageView(holder.getIcon()).setDiskCacheStrategy(3)
                        .build());
            } else {
                ImageLoaderProxy.getInstance().load(App.getInstance(), new ImageRequest.Builder()
                        .setUrl(gift.gicon).setImageView(holder.getIcon())
                        .setDiskCacheStrategy(3)
                        .build());
            }
        }
        holder.name.setText(gift.giftShowName);
        // INVISIBLE rather than GONE keeps the count's space in the layout. A gift with number 0
        // hides the label, but its text is still set; number 3 shows the label, with "3" passed to
        // SC.ᘣ alongside R.string.x_.
        holder.getNumberView().setVisibility(gift.number>0?View.VISIBLE:View.INVISIBLE);
        holder.getNumberView().setText(SC.ᘣ(R.string.x_, "" + gift.number));
        return convertView;
    }

    private static class GiftViewHolder {
        public ImageView iconView;
        public TextView name;
        public TextView numberView;

        ImageView getIcon() {
            return iconView;
        }

        void setIcon(ImageView view) {
            iconView = view;
        }

        TextView getNumberView() {
            return numberView;
        }

        void setNumberView(TextView view) {
            numberView = view;
        }

    }
}
