/*
 * Binds a follower row: avatar, name with an optional premium mark, gender icon, age, a follow
 * button whose look depends on follow state, and a country label. The follow button is registered
 * as a child click target, so taps on it reach the adapter's child-click listener rather than the
 * row's item click.
 */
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
import in.evvelio.videochat.R;

public class FollowerAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public FollowerAdapter() {
        super(R.layout.e62item_list_follower);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        // The placeholder is chosen from aid and gender and shows until the head URL loads.
        ImageRequest request = new ImageRequest.Builder()
                .setCircleCrop()
                .setPlaceholder(UserManager.getAvatarResId(item.aid, item.gender))
                .setDuration(1000)
                .setUrl(item.head)
                .setImageView((ImageView) helper.getView(R.id.follower_adapter_201))
                .build();
        ImageLoaderProxy.getInstance().load(mContext, request);
        helper.setText(R.id.follower_adapter_476, item.name);
        // Premium rows get the premium end drawable and others pass -1 to the same helper, so both
        // cases rewrite the end drawable on every bind.
        if (item.isPremium){
            TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.follower_adapter_476), R.drawable.hot_user_list_adapter_2e7);
        }else {
            TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.follower_adapter_476), -1);
        }
        helper.addOnClickListener(R.id.follower_adapter_09e);

        // Only gender 1 uses the first icon; every other value, including unknown ones, falls to
        // the second.
        helper.setImageResource(R.id.follower_adapter_202, item.gender == 1 ? R.drawable.follower_adapter_11f : R.drawable.follower_adapter_149);
        helper.setText(R.id.follower_adapter_475, item.age);
        // eoFollowed 1 chooses one background, label and icon set for the follow button, and any
        // other value chooses the other set. Labels come from SC by numeric resource id.
        if (item.eoFollowed == 1) {
            helper.setBackgroundRes(R.id.follower_adapter_09e, R.drawable.follower_adapter_2af);
            ViewUtils.setText((TextView) helper.getView(R.id.follower_adapter_09d), SC.ⲱ(2131755367));
            TextViewDrawables.setDrawableWithPadding((TextView) helper.getView(R.id.follower_adapter_09d), R.drawable.follower_adapter_219, 8);
        } else {
            helper.setBackgroundRes(R.id.follower_adapter_09e, R.drawable.follower_adapter_161);
            ViewUtils.setText((TextView) helper.getView(R.id.follower_adapter_09d), SC.ⲱ(2131755317));
            TextViewDrawables.setDrawableWithPadding((TextView) helper.getView(R.id.follower_adapter_09d), R.drawable.follower_adapter_0fc, 8);
        }
        // Null or empty hides the label. A value with an underscore shows the part after the first
        // one, e.g. "ab_cd" and "ab_cd_ef" both show "cd". "ab_" splits to one element because
        // trailing empty strings are dropped, so that label is hidden. A value without an
        // underscore is shown as it is.
        String country = item.country;
        if (country != null && !country.equals("")) {
            if (country.contains("_")){
                ViewUtils.setVisibility(helper.getView(R.id.follower_adapter_495), View.VISIBLE);
                String[] split = country.split("_");
                if(split.length > 1){
                    helper.setText(R.id.follower_adapter_495, split[1]);
                } else {
                    ViewUtils.setVisibility(helper.getView(R.id.follower_adapter_495), View.GONE);
                }
            } else {
                ViewUtils.setVisibility(helper.getView(R.id.follower_adapter_495), View.VISIBLE);
                helper.setText(R.id.follower_adapter_495, country);
            }
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.follower_adapter_495), View.GONE);
        }
    }
}
