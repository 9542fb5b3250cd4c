package in.evvelio.videochat.widgets.adapter.impl;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.GiftSystemBean;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.util.AppInfo;

/**
 * Shows one owned gift per cell, with a count badge, the name, a count line and an icon.
 */
public class GiftPackAdapter extends BaseQuickAdapter<GiftSystemBean, BaseViewHolder> {
    public GiftPackAdapter() {
        super(2131493017);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftSystemBean item) {

        // The badge is hidden when the count is 0 or less. Its text is still set below, so an
        // empty pack shows no badge.
        helper.setVisible(2131296773, item.number > 0);

        // The badge background follows night mode and is set on every bind, so recycled cells pick
        // up a mode change.
        if (AppInfo.isNightMode()) {
            helper.setBackgroundRes(2131296773, 2131231531);
        } else {
            helper.setBackgroundRes(2131296773, 2131231459);
        }
        helper.setText(2131296773, "" + item.number);
        helper.setText(2131297400, item.giftShowName);
        helper.setText(2131297401, SC.ᘣ(2131755522, item.number + ""));
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(item.gicon)
                .setPlaceholder(2131231291)
                .setImageView((ImageView) helper.getView(2131296772))
                .setDiskCacheStrategy(3)
                .build();
        // The load uses the application context, not the adapter's mContext.
        ImageLoaderProxy.getInstance().load(App.getInstance(), request);
    }
}
