package in.evvelio.videochat.widgets.adapter.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.UserListResponse;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.user.UserManager;
import app.util.TextViewDrawables;
import app.util.ViewUtils;

/**
 * Shows one follower per row: avatar, name with premium badge, gender, age, follow button state
 * and country.
 */
public class FollowerAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public FollowerAdapter() {
        super(2131493001);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        ImageRequest request = new ImageRequest.Builder()
                .setCircleCrop()
                .setPlaceholder(UserManager.getAvatarResId(item.aid, item.gender))
                .setDuration(1000)
                .setUrl(item.head)
                .setImageView((ImageView) helper.getView(2131296769))
                .build();
        ImageLoaderProxy.getInstance().load(mContext, request);
        helper.setText(2131297398, item.name);
        // Both branches set the end drawable, where -1 clears it, so a badge from a recycled
        // premium row does not stay on a non-premium one.
        if (item.isPremium){
            TextViewDrawables.setEndDrawable((TextView) helper.getView(2131297398), 2131231463);
        }else {
            TextViewDrawables.setEndDrawable((TextView) helper.getView(2131297398), -1);
        }
        // Follow-button clicks are sent to the adapter's child-click listener and are not handled
        // here.
        helper.addOnClickListener(2131296414);

        helper.setImageResource(2131296770, item.gender == 1 ? 2131231007 : 2131231049);
        helper.setText(2131297397, item.age);
        // Only eoFollowed == 1 counts as followed. Every other value shows the not-followed
        // background, text and icon.
        if (item.eoFollowed == 1) {
            helper.setBackgroundRes(2131296414, 2131231407);
            ViewUtils.setText((TextView) helper.getView(2131296413), SC.ⲱ(2131755367));
            TextViewDrawables.setDrawableWithPadding((TextView) helper.getView(2131296413), 2131231257, 8);
        } else {
            helper.setBackgroundRes(2131296414, 2131231073);
            ViewUtils.setText((TextView) helper.getView(2131296413), SC.ⲱ(2131755317));
            TextViewDrawables.setDrawableWithPadding((TextView) helper.getView(2131296413), 2131230972, 8);
        }
        // A null or empty country hides the label. A value without "_" is shown whole. With "_",
        // the text after the first "_" is shown, so "x_India" shows "India". If nothing follows
        // the "_", as in "x_", split drops the trailing empty string and the label is hidden.
        String country = item.country;
        if (country != null && !country.equals("")) {
            if (country.contains("_")){
                ViewUtils.setVisibility(helper.getView(2131297429), View.VISIBLE);
                String[] split = country.split("_");
                if(split.length > 1){
                    helper.setText(2131297429, split[1]);
                } else {
                    ViewUtils.setVisibility(helper.getView(2131297429), View.GONE);
                }
            } else {
                ViewUtils.setVisibility(helper.getView(2131297429), View.VISIBLE);
                helper.setText(2131297429, country);
            }
        } else {
            ViewUtils.setVisibility(helper.getView(2131297429), View.GONE);
        }
    }
}
