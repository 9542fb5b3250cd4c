/*
 * Chat messages during a video call, shown in two row layouts: type 1 for the local user's
 * messages and type 2 for the other party's. Each row shows either text or a gift icon loaded as a
 * bitmap into a helper target, plus an avatar, and only type 2 rows carry translation controls.
 * Translation runs as a cycle: startTranslate shows a spinner and asks the listener to translate,
 * then the caller passes the response to onTranslateResult. That method stores the result on the
 * matching item and rebinds the row, so updateTranslateState shows the text or a retry button.
 * setTranslateHidden hides these controls on all rows.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;

import java.util.List;

import app.ui.adapter.ChatMsgImageTarget;
import app.ui.adapter.ChatMsgOptionListener;
import app.ui.adapter.ChatMsgImageTargetAlt;
import app.ui.adapter.ChatMsgOptionListenerAlt;
import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import app.user.UserManager;

public class VideoChatMsgAdapter extends BaseMultiItemQuickAdapter<RoomMsgItem, BaseViewHolder> {

    /**
     * Supplies the placeholder avatar for the other party; while it is null, type 2 rows fall back
     * to a fixed drawable.
     */
    public UserInfoResponse userInfo;
    public OnTranslateClickListener listener;
    /**
     * When true, updateTranslateState stops after its reset and leaves all translate views hidden.
     */
    public boolean translateHidden;

    public VideoChatMsgAdapter(List<RoomMsgItem> data) {
        super(data);
        // Each RoomMsgItem's view type picks the layout, and these are the same numbers convert
        // switches on.
        addItemType(1, R.layout.msg_woman);
        addItemType(2, R.layout.msg_man);
    }

    /**
     * Static entry point that forwards to startTranslate for code holding only an adapter
     * reference.
     */
    public static void triggerTranslate(VideoChatMsgAdapter adapter, BaseViewHolder helper, RoomMsgItem item) {
        adapter.startTranslate(helper, item);
    }

    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void convert(BaseViewHolder helper, RoomMsgItem item) {

        switch (helper.getItemViewType()) {
            // 本人消息
            case 1: {
                // 礼物消息
                if (item.getMsgType() == 4) {
                    ImageRequest.Builder giftBuilder = new ImageRequest.Builder();
                    giftBuilder.setUrl(item.getGicon());
                    giftBuilder.setAsBitmap();
                    giftBuilder.setTarget(new ChatMsgImageTargetAlt(this, item, helper));
                    ImageLoaderProxy.getInstance().load(mContext, giftBuilder.build());
                } else {
                    helper.setText(com.google.android.material.R.id.content, item.getContent());
                }

                ImageRequest.Builder avatarBuilder = new ImageRequest.Builder();
                avatarBuilder.setCenterCrop();
                // Own rows take their placeholder from the signed-in user's id and gender rather
                // than from userInfo.
                avatarBuilder.setPlaceholder(UserManager.getAvatarResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
                avatarBuilder.setUrl(item.getHead());
                avatarBuilder.setDiskCacheStrategy(3);
                avatarBuilder.setImageView(helper.getView(R.id.avatar));
                ImageLoaderProxy.getInstance().load(mContext, avatarBuilder.build());
            }
            break;

            // 对方消息
            case 2: {
                // 礼物消息
                if (item.getMsgType() == 4) {
                    ImageRequest.Builder giftBuilder = new ImageRequest.Builder();
                    giftBuilder.setUrl(item.getGicon());
                    giftBuilder.setAsBitmap();
                    giftBuilder.setTarget(new ChatMsgImageTarget(this, item, helper));
                    ImageLoaderProxy.getInstance().load(mContext, giftBuilder.build());
                } else {
                    helper.setText(com.google.android.material.R.id.content, item.getContent());
                }

                ImageRequest.Builder avatarBuilder = new ImageRequest.Builder();
                avatarBuilder.setCenterCrop();
                // When userInfo is null the placeholder is sex_female; otherwise it is derived
                // from the peer's aid and gender.
                avatarBuilder.setPlaceholder(userInfo == null ? R.drawable.sex_female : UserManager.getAvatarResId(userInfo.aid, userInfo.gender));
                avatarBuilder.setUrl(item.getHead());
                avatarBuilder.setDiskCacheStrategy(3);
                avatarBuilder.setImageView(helper.getView(R.id.avatar));
                ImageLoaderProxy.getInstance().load(mContext, avatarBuilder.build());

                //更新翻译状态
                updateTranslateState(helper, item);
            }
            break;
        }

    }

    public final void updateTranslateState(BaseViewHolder helper, RoomMsgItem item) {
        // Every translate view is first reset to hidden with default backgrounds, because a
        // recycled holder may still show another message's state. The branches below then turn on
        // only what the current state needs.
        ViewUtils.setVisibility(helper.getView(R.id.opt_layout), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.detect_iv), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.loading_iv), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.retry_iv), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translate_tv), View.GONE);
        ViewUtils.setBackgroundResource(helper.getView(R.id.opt_container), R.drawable.bg_room_msg_she);
        ViewUtils.setBackgroundResource(helper.getView(R.id.content_bg), R.color.solid_white);

        // With translation hidden, the reset above is the final state and no click listeners are
        // attached.
        if (translateHidden)
            return;

        ViewUtils.setVisibility(helper.getView(R.id.opt_layout), View.VISIBLE);
        // detect_iv starts a translation and retry_iv handles a failed one. Both listeners are
        // rebuilt on each bind so they refer to the current holder and item.
        ViewUtils.setOnClickListener(helper.getView(R.id.detect_iv), new ChatMsgOptionListenerAlt(this, helper, item));
        ViewUtils.setOnClickListener(helper.getView(R.id.retry_iv), new ChatMsgOptionListener(this, helper, item));

        // States are checked in order: stored text, then failure, then in progress, then idle. A
        // message that has text shows it even if it is also marked failed.
        if (!TextUtils.isEmpty(item.getTranslateStr())) {
            // Clearing isTranslating here and on failure means a finished request no longer counts
            // as in progress when the row binds again.
            item.isTranslating = false;
            ViewUtils.setVisibility(helper.getView(R.id.detect_iv), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.loading_iv), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.retry_iv), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translate_tv), View.VISIBLE);
            ViewUtils.setText(helper.getView(R.id.translate_tv), item.getTranslateStr());
            ViewUtils.setBackgroundResource(helper.getView(R.id.opt_container), R.drawable.bg_room_msg_offer);
            ViewUtils.setBackgroundResource(helper.getView(R.id.content_bg), R.drawable.shape_solid_orange);
        } else {
            if (item.isTranslateFail()) {
                item.isTranslating = false;
                ViewUtils.setVisibility(helper.getView(R.id.detect_iv), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.retry_iv), View.VISIBLE);
                ViewUtils.setVisibility(helper.getView(R.id.loading_iv), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.translate_tv), View.GONE);
                ViewUtils.setBackgroundResource(helper.getView(R.id.opt_container), R.drawable.bg_room_msg_offer);
                ViewUtils.setBackgroundResource(helper.getView(R.id.content_bg), R.drawable.shape_solid_orange);
            } else {
                // isTranslating is set by startTranslate and stays true until a result or failure
                // is stored, so a rebind during a request keeps the spinner.
                if (item.isTranslating) {
                    ViewUtils.setVisibility(helper.getView(R.id.detect_iv), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.loading_iv), View.VISIBLE);
                    ViewUtils.setBackgroundResource(helper.getView(R.id.opt_container), R.drawable.bg_room_msg_offer);
                    ViewUtils.setBackgroundResource(helper.getView(R.id.content_bg), R.drawable.shape_solid_orange);
                } else {
                    ViewUtils.setVisibility(helper.getView(R.id.detect_iv), View.VISIBLE);
                    ViewUtils.setVisibility(helper.getView(R.id.loading_iv), View.GONE);
                    ViewUtils.setBackgroundResource(helper.getView(R.id.opt_container), R.drawable.bg_room_msg_she);
                    ViewUtils.setBackgroundResource(helper.getView(R.id.content_bg), R.color.solid_white);
                }
                ViewUtils.setVisibility(helper.getView(R.id.retry_iv), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.translate_tv), View.GONE);
            }
        }
    }

    public void setTranslateHidden(boolean hidden) {
        this.translateHidden = hidden;
        notifyDataSetChanged();
    }

    public final void startTranslate(BaseViewHolder helper, RoomMsgItem item) {
        AnalyticsManager.getInstance().onEvent("evvelio_click_to_translate_from_calling");
        // The flag is set before the listener runs, so a rebind that happens while the request is
        // pending still renders the loading state through updateTranslateState.
        item.isTranslating = true;
        ViewUtils.setVisibility(helper.getView(R.id.detect_iv), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.retry_iv), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.loading_iv), View.VISIBLE);
        ViewUtils.setVisibility(helper.getView(R.id.translate_tv), View.GONE);
        ViewUtils.setBackgroundResource(helper.getView(R.id.opt_container), R.drawable.bg_room_msg_offer);
        ViewUtils.setBackgroundResource(helper.getView(R.id.content_bg), R.drawable.shape_solid_orange);

        // With no listener registered, the row still switches to the loading look, but no request
        // is sent.
        if (listener != null) {
            listener.onTranslateClick(item);
        }
    }

    public void setOnTranslateClickListener(OnTranslateClickListener l) {
        this.listener = l;
    }

    /**
     * Finds the message whose timestamp, written as a decimal string, equals bean.msgId: timestamp
     * 12345 matches msgId "12345". Only the first match is updated, and nothing changes if none
     * matches. The text and fail flag are stored before notifyItemChanged, so the rebind reads
     * them in updateTranslateState.
     */
    public void onTranslateResult(boolean isFail, TranslateTextResponse bean) {
        List<RoomMsgItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            RoomMsgItem item = data.get(i);
            if (TextUtils.equals("" + item.getTimestamp(), bean.msgId)) {
                item.setTranslateStr(bean.translatedText);
                item.setTranslateFail(isFail);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public interface OnTranslateClickListener {
        void onTranslateClick(RoomMsgItem item);
    }
}
