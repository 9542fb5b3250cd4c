/*
 * Binds each conversation row of the message list: avatar, unread badge, name, time, premium or
 * VIP badge, a one-line preview of the last message and a crown. Several parts depend on who is
 * viewing, through UserManager: female viewers see the iOS state marker and the crown, and VIP
 * level icons appear only for female viewers or on the viewer's own row. Each row's badge view is
 * created once and kept in the avatar layout's tag.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.MessageListBean;

import q.rorbin.badgeview.QBadgeView;

import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.util.DateFormatter;
import app.util.AppInfo;
import app.util.ViewUtils;
import app.util.BadgeViewFactory;
import app.user.UserManager;

/**
 * 消息列表
 */
public class MessageAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    public void convert(final BaseViewHolder holder, MessageListBean item) {
        // The badge is cached in the tag of avatar_layout, so a recycled row reuses the one made
        // on its first bind instead of creating another.
        QBadgeView badgeView = (QBadgeView) holder.getView(R.id.avatar_layout).getTag();
        // The state icon shows for pinned rows, and for female viewers when is_ios is 1 or -1; the
        // branches below pick its image and the row background in the same order.
        holder.setVisible(R.id.icon_state, item.is_top == 1 || (UserManager.getManager().isFemale() && Math.abs(item.is_ios) == 1));
        if (badgeView == null) {
            badgeView = BadgeViewFactory.createWithIcon(mContext, holder.getView(R.id.avatar_layout), null);
            holder.setTag(R.id.avatar_layout, badgeView);
        }
        if (1 == item.is_top) {
            holder.setImageResource(R.id.icon_state, R.drawable.login_state_online_badge);
            holder.setBackgroundRes(R.id.top_root, R.drawable.msg_top_bg);
        } else if (UserManager.getManager().isFemale() && Math.abs(item.is_ios) == 1) {
            holder.setImageResource(R.id.icon_state, R.drawable.login_state_online_badge_android);
            // is_ios 1 gets the iOS background while -1 gets the plain one, though both show the
            // Android badge image.
            holder.setBackgroundRes(R.id.top_root, item.is_ios == 1 ? R.drawable.msg_top_ios_bg : R.drawable.message_list_item_bg);
        } else {
            holder.setBackgroundRes(R.id.top_root, R.drawable.message_list_item_bg);
        }

        ImageLoaderProxy.getInstance().load(mContext, new ImageRequest.Builder()
                .setUrl(item.head).setImageView(holder.getView(R.id.avatar))
                .setCenterCrop()
                .setPlaceholder(UserManager.getAvatarResId(item.aid, item.gender))
                .setDiskCacheStrategy(3)
                .build());

        if (item.unread == 0) {
            badgeView.setBadgeNumber(0);
        } else {
            badgeView.setBadgeNumber(item.unread);
        }

        holder.setText(R.id.name, item.name);
        holder.setText(R.id.msg_time, item.msg == null ? "" : DateFormatter.formatDate(item.msg.timestamp));

        ((TextView) holder.getView(R.id.name)).setGravity(AppInfo.isRtlLayout() ? Gravity.RIGHT : Gravity.LEFT);

        // The badge view is visible for premium or VIP, but only premium sets an image here; a VIP
        // row seen by another male viewer is left with image 0, and the block below replaces the
        // image with the level icon, even over premium, for levels 1 and 2.
        holder.setVisible(R.id.authentication, item.isPremium ||  item.isVip);
        if (item.isPremium) {
            ViewUtils.setImageResource(holder.getView(R.id.authentication), R.drawable.head_premium);
        } else {

            ViewUtils.setImageResource(holder.getView(R.id.authentication), 0);

        }


        if(UserManager.getManager().isFemale() || TextUtils.equals(UserManager.getManager().getUserId(), item.aid)){
            if(item.isVip && item.vipLevel == 1){
                ViewUtils.setImageResource(holder.getView(R.id.authentication), R.drawable.vip_level1);
            }else if(item.isVip && item.vipLevel == 2){
                ViewUtils.setImageResource(holder.getView(R.id.authentication), R.drawable.vip_level2);
            }

        }

        // Returning here skips the crown update at the end, so a row with no last message keeps
        // the crown state from its previous binding.
        if (item.msg == null) {
            holder.setText(R.id.tip, "");
            return;
        }

        switch (item.msg.msgType) {
            case 1:
                // Newlines become tabs so the preview stays on one line; type 10 is shown the same
                // way.
                holder.setText(R.id.tip, item.msg.msg.replace("\n", "\t"));
                break;
            case 2:
                holder.setText(R.id.tip,  SC.ⲱ(R.string.chat_list_tip_image));
                break;
            case 3:
                holder.setText(R.id.tip,  SC.ⲱ(R.string.chat_list_tip_record));
                break;
            case 4:
                holder.setText(R.id.tip,  SC.ⲱ(R.string.chat_list_tip_face));
                break;
            case 21:
                // Type 21 text appears only on the sender's side; the receiver sees a generic
                // string.
                if (TextUtils.equals(UserManager.getManager().getUserId(), item.msg.fromUid)) {
                    holder.setText(R.id.tip, item.msg.msg);
                } else {
                    holder.setText(R.id.tip,  SC.ⲱ(R.string.chat_msg));
                }
            break;
            case 22:
                // call_type 0 shows the video label, any other value the chat label.
                holder.setText(R.id.tip, SC.ⲱ(item.msg.msgInfo.call_type == 0 ? R.string.home_video : R.string.home_chat));
                break;
            case 10:
                holder.setText(R.id.tip, item.msg.msg.replace("\n", "\t"));
                break;
            default:
                holder.setText(R.id.tip, "");
                break;
        }

        if (UserManager.getManager().isFemale() && item.propertyType == 1) {
            ViewUtils.setVisibility(holder.getView(R.id.crown), View.VISIBLE);
        }else {
            ViewUtils.setVisibility(holder.getView(R.id.crown), View.GONE);
        }


    }
}
