/*
 * Renders a chat history list in which each row's view type picks one of five layouts, and convert
 * routes the row to the bind method for that type: the current user's messages, received or
 * host-sent messages, call records, or a footer. The message rows first reset shared views in
 * bindCommonViews, then bindContent shows the part that matches the content type. Voice playback
 * state lives in playPosition and playingStatus. togglePlay stops any row that is playing,
 * playVoice marks the new row with status 3, and the playback callback puts the earlier status
 * back. Translation starts in translateMessage, which flags the item and calls the
 * TranslateListener, and the result returns through applyTranslation, which stores it on the item
 * with the matching message id and redraws that row.
 */
package in.evvelio.videochat.activity.mvp.msg.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VoiceMsgInfo;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;

import java.util.List;

import im.net.msg.MsgType;
import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.util.TextViewDrawables;
import app.util.DateFormatter;
import app.util.AppInfo;
import app.util.ViewUtils;
import app.lib.core.util.MatchHostPresenter;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.user.UserManager;
import app.chat.callbacks.MessageOpenClickListener;
import app.chat.callbacks.ChatListClickListener;
import app.chat.callbacks.RankingClickListener;
import app.chat.callbacks.HistoryItemClickListener;

/**
 * Rows are recycled holders, so every bind method sets the visibility of each view it touches
 * instead of relying on layout defaults.
 */
public class ChatListAdapter extends BaseMultiItemQuickAdapter<ChatHistoryResponse.HistoryList, BaseViewHolder> {
    /**
     * Adapter position of the row whose voice message is playing, or -1 when none is; togglePlay
     * compares it with the tapped row and the playback callback resets it.
     */
    public int playPosition = -1;
    /**
     * The msgstatus that the playing item had before playVoice replaced it with 3; only one value
     * is kept, matching the single playPosition.
     */
    private int playingStatus = 0;
    /**
     * Profile read by bindTextMessage for the avatar placeholder and the property badge; while it
     * is null the default avatar is used and the badge is hidden.
     */
    public UserInfoResponse userInfo;
    /**
     * May be null, in which case translateMessage only shows the in-progress spinner.
     */
    public TranslateListener translateListener;
    /**
     * The type numbers registered here are the same ones tested in convert, bindContent and
     * playVoice, so a new layout needs a new number in each of those places.
     */
    public ChatListAdapter(List<ChatHistoryResponse.HistoryList> data) {
        super(data);
        addItemType(1, R.layout.item_history_send);
        addItemType(2, R.layout.item_history_receive);
        addItemType(3, R.layout.item_history_call);
        addItemType(4, R.layout.item_history_foot);
        addItemType(5, R.layout.item_history_host_send);
    }

    // Static entry points used by the item click listeners
    public static Context getAdapterContext(ChatListAdapter adapter) {
        // Returns the base adapter's context so that listener classes in another package can reach
        // it.
        return adapter.mContext;
    }

    public static void accessTogglePlay(ChatListAdapter adapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        // Forwards to togglePlay for a listener that holds the adapter, the holder and the item.
        adapter.togglePlay(helper, item);
    }

    public static void accessTranslateMessage(ChatListAdapter adapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        // Forwards to translateMessage in the same way.
        adapter.translateMessage(helper, item);
    }

    public static Context getItemContext(ChatListAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Does not notify, so rows that are already bound keep the old avatar placeholder and badge
     * until they are rebound.
     */
    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Binds received and host-sent rows (types 2 and 5): the other party's avatar, the shared
     * content through bindContent with isHost true, the property badge, and then one of four
     * translation states.
     */
    public final void bindTextMessage(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        bindCommonViews(helper);
        String anchorAvatar = PreferenceUtils.getString(mContext, "curerent_chat_head", "");
        ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setUrl(anchorAvatar);
        builder.setCenterCrop();
        // The placeholder comes from the aid and gender of userInfo, and falls back to
        // default_avatar when userInfo is null.
        builder.setPlaceholder(userInfo == null ? R.drawable.default_avatar : UserManager.getAvatarResId(userInfo.aid, userInfo.gender));
        builder.setImageView((ImageView) helper.getView(R.id.iv_avatar));
        builder.setDiskCacheStrategy(3);
        imageLoader.load(mContext, builder.build());
        // A tap on the text bubble is reported through the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_history_receive_msg);
        bindContent(true, helper, item);

        // The badge shows only when the current user is female, userInfo is set and its
        // propertyType is 1.
        if (UserManager.getManager().isFemale() && userInfo != null && userInfo.propertyType == 1) {
            ViewUtils.setVisibility(helper.getView(R.id.iv_properties_back), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.iv_properties_back), View.GONE);
        }
        // Every translation view is hidden and the strip background is reset before a state is
        // chosen, because a recycled holder may still show another row's translation.
        ViewUtils.setVisibility(helper.getView(R.id.rl_translate_message), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.iv_translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.tv_translate_text), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.tv_translate_display), View.GONE);
        ViewUtils.setBackgroundResource(helper.getView(R.id.rl_translate_message), R.drawable.bg_message);
        // The translation strip exists only for text and voice content; for other types it stays
        // hidden from the reset above.
        if (item.msgType == MsgType.MsgContentType.TEXT.getContentType() || item.msgType == MsgType.MsgContentType.VOICE.getContentType()) {
            // With hideActions set, the strip stays hidden; setHideActions redraws every row so
            // the change takes effect.
            if (hideActions) {
                return;
            }

            ViewUtils.setVisibility(helper.getView(R.id.rl_translate_message), View.VISIBLE);
            ViewUtils.setOnClickListener(helper.getView(R.id.iv_translate), new HistoryItemClickListener(ChatListAdapter.this, helper, item));
            ViewUtils.setOnClickListener(helper.getView(R.id.tv_translate_text), new HistoryItemClickListener(this, helper, item));

            // Failed state: isTranslateFail is set, or translateStr is the "&null;" marker.
            // isTranslating is cleared so that a later bind does not show the spinner again.
            if (item.info != null && (item.info.isTranslateFail || TextUtils.equals("&null;", item.info.translateStr))) {
                item.info.isTranslating = false;
                ViewUtils.setVisibility(helper.getView(R.id.iv_translate), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.tv_translate_display), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.tv_translate_text), View.VISIBLE);
                ViewUtils.setBackgroundResource(helper.getView(R.id.rl_translate_message), R.drawable.bg_message_host);
                return;
            } else if (item.info != null && !TextUtils.isEmpty(item.info.translateStr)) {
                item.info.isTranslating = false;
                ViewUtils.setVisibility(helper.getView(R.id.iv_translate), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.tv_translate_text), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.tv_translate_display), View.VISIBLE);
                ViewUtils.setBackgroundResource(helper.getView(R.id.rl_translate_message), R.drawable.bg_message_host);
                ViewUtils.setText((TextView) helper.getView(R.id.tv_translate_display), item.info.translateStr);
                return;
            } else if (item.info != null && item.info.isTranslating) {
                ViewUtils.setVisibility(helper.getView(R.id.iv_translate), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.translating), View.VISIBLE);
                ViewUtils.setBackgroundResource(helper.getView(R.id.rl_translate_message), R.drawable.bg_message_host);
            } else {
                ViewUtils.setVisibility(helper.getView(R.id.iv_translate), View.VISIBLE);
                ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
            }
            // Reached only by the in-progress and untranslated states, since the other two return
            // early.
            ViewUtils.setVisibility(helper.getView(R.id.tv_translate_display), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.tv_translate_text), View.GONE);
        }
    }

    /**
     * Binds the current user's own rows (type 1): send-status indicators, the user's own avatar,
     * then bindContent with isHost false.
     */
    public final void bindSendStatus(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        bindCommonViews(helper);
        // msgstatus: 1 = failed, 0 = sent, 2 = sending
        if (item.msgstatus == 1) {
            helper.getView(R.id.iv_message_fail).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.iv_message_fail);
        } else if (item.msgstatus == 0) {
            helper.getView(R.id.iv_message_fail).setVisibility(View.GONE);
            helper.getView(R.id.pb_message).setVisibility(View.GONE);
        } else if (item.msgstatus == 2) {
            helper.getView(R.id.iv_message_fail).setVisibility(View.GONE);
            helper.getView(R.id.pb_message).setVisibility(View.VISIBLE);
        }
        String url = UserManager.getManager().getHead();
        ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setUrl(url);
        builder.setCenterCrop();
        // The placeholder comes from the current user's id and gender, not from userInfo.
        builder.setPlaceholder(UserManager.getAvatarResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
        builder.setImageView((ImageView) helper.getView(R.id.iv_avatar));
        builder.setDiskCacheStrategy(3);
        imageLoader.load(mContext, builder.build());
        bindContent(false, helper, item);
    }

    /**
     * When true, bindTextMessage shows no translation controls.
     */
    public boolean hideActions;

    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
        // A full refresh is used because every visible text or voice row may need to show or hide
        // its translation strip.
        notifyDataSetChanged();
    }

    /**
     * Binds call-record rows (type 3). tv_msg is reset to visible with no background and the -1
     * end-drawable argument first, because the holder may have shown a different item.
     */
    public final void bindCallMessage(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        helper.setVisible(R.id.tv_msg, true);
        helper.setBackgroundRes(R.id.tv_msg, 0);
        TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.tv_msg), -1);
        // Call items need a non-null info whose time holds integer text, or parseInt throws. A
        // call counts as received when cstatus is 0 or duration is above 0, otherwise as missed;
        // call_type 0 selects the video icons.
        if (item.msgType == MsgType.MsgContentType.CALL.getContentType()) {
            helper.setBackgroundRes(R.id.tv_msg, R.drawable.bg_call_msg);
            boolean isVideo = item.info.call_type == 0;
            int mDrawableStart;
            if (item.info.cstatus == 0 || item.info.duration > 0) {
                mDrawableStart = isVideo ? R.drawable.ic_video_call_received : R.drawable.ic_call_received;
            } else {
                mDrawableStart = isVideo ? R.drawable.ic_video_call_missed : R.drawable.ic_call_missed;
            }
            // The text is picked by cstatus: 0 gives duration and time, 1 to 3 each have their own
            // resource with time only, and other values go by duration. Example: call_type 1,
            // cstatus 2, duration 0 gives ic_call_missed and msg_call_message_not_connect_host.
            switch (item.info.cstatus) {
                case 0:
                    // The formatted text is written back into item.msg, so the model carries what
                    // is displayed.
                    item.msg = SC.ᘣ(R.string.msg_call_message, SC.ⲱ(isVideo ? R.string.str_call_video_call : R.string.str_call), DateFormatter.formatDuration(item.info.duration), DateFormatter.formatTimeZoned(Integer.parseInt(item.info.time)));
                    break;
                case 1:
                    item.msg = SC.ᘣ(R.string.msg_call_message_net_busy_host, SC.ⲱ(isVideo ? R.string.str_call_video_call : R.string.str_call), DateFormatter.formatTimeZoned(Integer.parseInt(item.info.time)));
                    break;
                case 2:
                    item.msg = SC.ᘣ(R.string.msg_call_message_not_connect_host, SC.ⲱ(isVideo ? R.string.str_call_video_call : R.string.str_call), DateFormatter.formatTimeZoned(Integer.parseInt(item.info.time)));
                    break;
                case 3:
                    item.msg = SC.ᘣ(R.string.msg_call_message_user_cancel, SC.ⲱ(isVideo ? R.string.str_call_video_call : R.string.str_call), DateFormatter.formatTimeZoned(Integer.parseInt(item.info.time)));
                    break;
                default:
                    if (item.info.duration > 0) {
                        item.msg = SC.ᘣ(R.string.msg_call_message, SC.ⲱ(isVideo ? R.string.str_call_video_call : R.string.str_call), DateFormatter.formatDuration(item.info.duration), DateFormatter.formatTimeZoned(Integer.parseInt(item.info.time)));
                    } else {
                        item.msg = SC.ᘣ(R.string.msg_call_message_not_connect, SC.ⲱ(isVideo ? R.string.str_call_video_call : R.string.str_call), DateFormatter.formatTimeZoned(Integer.parseInt(item.info.time)));
                    }
                    break;
            }
            // The icon is attached only when some text was produced.
            if (!TextUtils.isEmpty(item.msg)) {
                helper.setText(R.id.tv_msg, item.msg);
                TextViewDrawables.setEndDrawable((TextView) helper.getView(R.id.tv_msg), mDrawableStart);
            }
        } else {
            // Items in a call row that are not calls show their msg text as it is.
            helper.setText(R.id.tv_msg, item.msg);
        }
    }

    /**
     * Starts playing one voice item. It records the row, saves its status, and marks the item with
     * 3 so that any rebind of this row in bindContent also shows the animation.
     */
    public final void playVoice(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        //录音播放
        playPosition = helper.getAdapterPosition();
        // lastStatus is captured as final so the callback can restore this item's own status even
        // after playingStatus is overwritten by a later play.
        final int lastStatus = item.msgstatus;
        playingStatus = lastStatus;
        item.msgstatus = 3;
        // The background is cleared before the animated send or receive drawable is set, chosen by
        // view type 1 as in bindContent.
        helper.setBackgroundRes(R.id.iv_voice, 0);

        if (helper.getItemViewType() == 1) {
            helper.setImageResource(R.id.iv_voice, R.drawable.voice_send);
        } else {
            helper.setImageResource(R.id.iv_voice, R.drawable.voice_receive);
        }
        ImageView iv_voice = helper.getView(R.id.iv_voice);
        // The cast relies on voice_send and voice_receive being AnimationDrawables, the same
        // assumption bindContent makes.
        AnimationDrawable voiceAnimation = (AnimationDrawable) iv_voice.getDrawable();
        voiceAnimation.start();
        // item.msg is passed as the clip to play; togglePlay later passes the same value to
        // isPlaying to identify it.
        MatchHostPresenter.getInstance().play(item.msg, new MatchHostPresenter.PlaybackCallback() {
            @Override
            public void onPlayComplete(boolean isSuccess) {
                // The completion callback puts back the status the row had before it played, unless
                // a resend has changed it meanwhile, then redraws every row, because the playing
                // row may have moved.
                item.msgstatus = item.msgstatus == 3 ? lastStatus : item.msgstatus;
                // Stops the animation object captured when play began, which may belong to a view
                // that has since been recycled; the full refresh below redraws whichever row now
                // shows the item.
                voiceAnimation.stop();
                playPosition = -1;
                ChatListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tapping the playing row stops it and restores its status. Tapping another row restores the
     * previous row, stops the player only if it is still on that row's clip, redraws it, and
     * starts the new one. Example: row 4 plays with prior status 0; tapping row 7 sets row 4 back
     * to 0, stops it, and plays row 7.
     */
    public final void togglePlay(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        if (playPosition == helper.getAdapterPosition()) {
            playPosition = -1;
            item.msgstatus = item.msgstatus == 3 ? playingStatus : item.msgstatus;
            MatchHostPresenter.getInstance().stopPlayback();
            ChatListAdapter.this.notifyDataSetChanged();
            return;
        }
        // The bounds check guards against a list that has shrunk since playPosition was recorded.
        if (playPosition >= 0 && playPosition < mData.size()) {
            ChatHistoryResponse.HistoryList lastItem = mData.get(playPosition);
            lastItem.msgstatus = lastItem.msgstatus == 3 ? playingStatus : lastItem.msgstatus;
            if (MatchHostPresenter.getInstance().isPlaying(lastItem.msg)) {
                MatchHostPresenter.getInstance().stopPlayback();
            }
            notifyItemChanged(playPosition);
        }
        playVoice(helper, item);
        // Rebinding the new row lets bindContent see status 3 and start the animation on the view
        // now bound to it.
        notifyItemChanged(helper.getAdapterPosition());
    }

    /**
     * Called first by both message bind methods to reset views that bindContent and the
     * translation logic then selectively show.
     */
    public final void bindCommonViews(BaseViewHolder helper) {
        helper.getView(R.id.iv_pic).setVisibility(View.GONE);
        helper.getView(R.id.iv_voice).setVisibility(View.GONE);
        helper.getView(R.id.tv_translate_time).setVisibility(View.GONE);

        // Only layouts that contain iv_gift get the gift view reset and the gift label aligned.
        if (helper.getView(R.id.iv_gift) != null) {
            helper.getView(R.id.iv_gift).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_gift_from)).setGravity(AppInfo.isRtl() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ((TextView) helper.getView(R.id.tv_gift_from)).setGravity(AppInfo.isRtl() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        ((TextView) helper.getView(R.id.tv_history_receive_msg)).setGravity(!AppInfo.isRtl() ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Side padding is 20dp, and the last row gets 24dp bottom padding. Example: at density 3,
        // 20*3+0.5 truncates to 60 px, and the bottom is 72 px. Both branches set padding, so a
        // recycled row drops the extra bottom.
        float density = mContext.getResources().getDisplayMetrics().density;
        int px32 = (int) (20 * density + 0.5f);
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.ll_chat_item_root).setPadding(px32, 0, px32, (int) (24 * density + 0.5f));
        } else {
            helper.getView(R.id.ll_chat_item_root).setPadding(px32,0,px32,0);
        }
        ((AutoLinkStyleTextView) helper.getView(R.id.tv_time_count)).setOnClickCallBack(() -> {
            helper.addOnClickListener(R.id.tv_time_count);
        });
        ((AutoLinkStyleTextView) helper.getView(R.id.tv_time_count)).setText(SC.ₕ(R.string.count_time, false));
        helper.getView(R.id.tv_time_stamp).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
        helper.getView(R.id.ll_chat_list_item).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_time_count).setVisibility(View.GONE);
        // Avatar and picture taps, plus long presses on the picture, the voice bubble and the
        // text, go through the adapter's child click listeners.
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.iv_pic);
        helper.addOnLongClickListener(R.id.iv_pic);
        helper.addOnLongClickListener(R.id.rl_chat_list_voice);
        helper.addOnLongClickListener(R.id.tv_history_receive_msg);
        // The gift link opens through a RankingClickListener that holds the adapter.
        ViewUtils.setOnClickListener(helper.getView(R.id.tv_get_gift), new RankingClickListener(this));
    }

    /**
     * Dispatches on the view type registered in the constructor.
     */
    @Override
    public void convert(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        if (helper.getItemViewType() == 1) {
            bindSendStatus(helper, item);
        } else if (helper.getItemViewType() == 2 || helper.getItemViewType() == 5) {
            bindTextMessage(helper, item);
        } else if (helper.getItemViewType() == 4) {
            // The footer sets the same text in both branches; only regular users who are not
            // female get the click callback.
            if (UserManager.getManager().isFemale() || !UserManager.getManager().isRegularUser()) {
                ((AutoLinkStyleTextView) (helper.getView(R.id.tv_time_count))).setText(SC.ⲱ(R.string.count_time));
            } else {
                ((AutoLinkStyleTextView) helper.getView(R.id.tv_time_count)).setText(SC.ⲱ(R.string.count_time));
                ((AutoLinkStyleTextView) helper.getView(R.id.tv_time_count)).setOnClickCallBack(() -> {
                    helper.addOnClickListener(R.id.tv_time_count);
                });
            }
        } else if (helper.getItemViewType() == 3) {
            bindCallMessage(helper, item);
        }
    }

    /**
     * Logs an analytics event, makes sure info exists so the flag can be stored, and shows the
     * spinner at once on this holder. A rebind before the result arrives keeps the spinner through
     * isTranslating, and the result comes back through applyTranslation.
     */
    public final void translateMessage(BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        AnalyticsManager.getInstance().onEvent("evvelio_click_to_translate_from_message");
        if (item.info == null) {
            item.info = new VoiceMsgInfo("");
        }
        item.info.isTranslating = true;
        ViewUtils.setVisibility(helper.getView(R.id.translating), View.VISIBLE);
        ViewUtils.setVisibility(helper.getView(R.id.iv_translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.tv_translate_text), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.tv_translate_display), View.GONE);
        ViewUtils.setBackgroundResource(helper.getView(R.id.rl_translate_message), R.drawable.bg_message_host);
        TranslateListener listener = this.translateListener;
        if (listener != null) {
            listener.onTranslate(item);
        }
    }

    /**
     * Shows the message body matching msgType. The timestamp is hidden when stime is 0 and
     * formatted otherwise. isHost only changes the gift branch.
     */
    public final void bindContent(boolean isHost, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        if (item.stime == 0) {
            helper.setGone(R.id.tv_time_stamp, false);
        } else {
            helper.setGone(R.id.tv_time_stamp, true);
            helper.setText(R.id.tv_time_stamp, DateFormatter.formatDateTime(item.stime));
        }

        // Each branch hides the sibling views of the other content types, because the holder may
        // have shown another type before.
        if (item.msgType == MsgType.MsgContentType.TEXT.getContentType()) {
            helper.getView(R.id.tv_history_receive_msg).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_chat_list_voice).setVisibility(View.GONE);
            helper.setText(R.id.tv_history_receive_msg, item.msg);
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.tv_translate_time).setVisibility(View.GONE);
            helper.getView(R.id.iv_voice).setVisibility(View.GONE);
        } else if (item.msgType == MsgType.MsgContentType.VOICE.getContentType()) {
            helper.getView(R.id.tv_history_receive_msg).setVisibility(View.GONE);
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.rl_chat_list_voice).setVisibility(View.VISIBLE);
            // The voice bubble width grows with the clip length. Example: at density 2 the minimum
            // is 156; with a max text width of 600, (600-156)/60 is 7 by integer division, so a
            // 30-second clip adds 210 and the width becomes 366.
            final int MIN_VOICE_WIDTH = (int) (78 * AppInfo.density);
            if (item.info != null) {
                // The trailing ″ mark is stripped in place before parsing, so later binds find
                // plain digits. It is added back only in the label, and only the last character is
                // removed.
                if (!TextUtils.isEmpty(item.info.time) && item.info.time.contains("\u2033")) {
                    item.info.time = item.info.time.substring(0, item.info.time.length() - 1);
                }
                int duration = 0;
                try {
                    // An unparsable length leaves duration at 0, which gives the minimum width.
                    duration = Integer.valueOf(item.info.time);
                } catch (NumberFormatException e) {
                    // an unparsable length is shown with the minimum width
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.getView(R.id.rl_chat_list_voice).getLayoutParams();
                int width = duration <= 60 ? (duration * ((((TextView) helper.getView(R.id.tv_history_receive_msg)).getMaxWidth() - MIN_VOICE_WIDTH) / 60)) : 60;
                lp.width = MIN_VOICE_WIDTH + width;
                helper.getView(R.id.rl_chat_list_voice).setLayoutParams(lp);
                // The length label is hidden on the user's own rows until they are sent with
                // status 0, which also hides it while they play with status 3.
                if (helper.getItemViewType() == 1 && item.msgstatus != 0) {
                    helper.setGone(R.id.tv_translate_time, false);
                } else {
                    helper.setGone(R.id.tv_translate_time, true);
                    helper.setText(R.id.tv_translate_time, item.info.time + "\u2033");
                }
            }
            // Status 3 means this item is playing; starting the animation here restores it when
            // the row is rebound or recycled mid-playback.
            if (item.msgstatus == 3) {
                if (helper.getItemViewType() == 1) {
                    helper.setImageResource(R.id.iv_voice, R.drawable.voice_send);
                } else {
                    helper.setImageResource(R.id.iv_voice, R.drawable.voice_receive);
                }
                ImageView iv_voice = helper.getView(R.id.iv_voice);
                AnimationDrawable voiceAnimation = (AnimationDrawable) iv_voice.getDrawable();
                voiceAnimation.start();
            } else {
                if (helper.getItemViewType() == 1) {
                    helper.setImageResource(R.id.iv_voice, R.mipmap.icon_send_audio);
                } else {
                    helper.setImageResource(R.id.iv_voice, R.mipmap.icon_receive_audio);
                }
            }
            helper.setGone(R.id.iv_voice, true);
            helper.setText(R.id.rl_chat_list_voice, "");
            // Tapping the voice bubble goes to a ChatListClickListener built with this adapter,
            // holder and item.
            helper.getView(R.id.rl_chat_list_voice).setOnClickListener(new ChatListClickListener(ChatListAdapter.this, helper, item));
        } else if (item.msgType == MsgType.MsgContentType.IMAGE.getContentType()) {
            helper.getView(R.id.rl_chat_list_voice).setVisibility(View.GONE);
            helper.getView(R.id.tv_history_receive_msg).setVisibility(View.GONE);
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
            ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.setUrl(item.msg);
            builder.setPlaceholder(R.drawable.image_loading);
            builder.setImageView((ImageView) helper.getView(R.id.iv_pic));
            builder.setDiskCacheStrategy(3);
            imageLoader.load(mContext, builder.build());
            ViewUtils.setBackgroundColor(helper.getView(R.id.ll_chat_list_item), ContextCompat.getColor(mContext, R.color.transparent_white_20));
        } else if (item.msgType == MsgType.MsgContentType.VIDEO.getContentType()) {
            helper.getView(R.id.rl_chat_list_voice).setVisibility(View.GONE);
            helper.getView(R.id.tv_history_receive_msg).setVisibility(View.GONE);
            helper.getView(R.id.iv_pic).setVisibility(View.GONE);
            helper.getView(R.id.ll_video).setVisibility(View.VISIBLE);
            // A tap on the video player opens the message through MessageOpenClickListener.
            helper.setOnClickListener(R.id.video_player, new MessageOpenClickListener(this, item));

            ViewUtils.setBackgroundColor(helper.getView(R.id.ll_chat_list_item), ContextCompat.getColor(mContext, R.color.transparent_white_20));
        } else if (item.msgType == MsgType.MsgContentType.THANKS_MSG.getContentType()) {
            helper.getView(R.id.tv_history_receive_msg).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_chat_list_voice).setVisibility(View.GONE);
            if (item.msg != null && item.info != null && item.info.highLightStr != null) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(item.msg);
                // If the highlight text is not found, indexOf returns -1 and no span is set.
                int start = item.msg.indexOf(item.info.highLightStr);
                if (start >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tip_msg)), start, start + item.info.highLightStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.tv_history_receive_msg, spannableString);
            } else {
                helper.setText(R.id.tv_history_receive_msg, item.msg);
            }
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.tv_translate_time).setVisibility(View.GONE);
            helper.getView(R.id.iv_voice).setVisibility(View.GONE);
        } else if (item.msgType == MsgType.MsgContentType.GIFT.getContentType()) {
            if (isHost) {
                helper.getView(R.id.ll_chat_list_item).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_history_receive_msg).setVisibility(View.GONE);
            }

            helper.getView(R.id.rl_chat_list_voice).setVisibility(View.GONE);
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.tv_translate_time).setVisibility(View.GONE);
            helper.getView(R.id.iv_voice).setVisibility(View.GONE);
            helper.setVisible(R.id.iv_gift, true);
            // The gift background depends on the is_ar preference, with opposite choices for the
            // two sides so each faces its own edge.
            if (isHost) {
                helper.setBackgroundRes(R.id.iv_gift, !PreferenceUtils.getBoolean("is_ar", false) ? R.drawable.gift_bg_r : R.drawable.gift_bg);
            } else {
                helper.setBackgroundRes(R.id.iv_gift, PreferenceUtils.getBoolean("is_ar", false) ? R.drawable.gift_bg_r : R.drawable.gift_bg);
            }
            // The label uses info.name when it is non-empty, otherwise info.gname.
            helper.setText(R.id.tv_gift_from, SC.ᘣ(isHost ? R.string.gift_content : R.string.gift_host_content, !TextUtils.isEmpty(item.info.name) ? item.info.name : item.info.gname));
            ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.setUrl(item.info.gicon);
            builder.setPlaceholder(R.drawable.gift_default);
            builder.setImageView((ImageView) helper.getView(R.id.iv_gift_icon));
            builder.setDiskCacheStrategy(3);
            imageLoader.load(mContext, builder.build());
            helper.addOnClickListener(R.id.iv_gift);
        } else {
            helper.getView(R.id.tv_history_receive_msg).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_chat_list_voice).setVisibility(View.GONE);
            helper.setText(R.id.tv_history_receive_msg, SC.ⲱ(R.string.str_hint_unsupport));
            helper.getView(R.id.ll_video).setVisibility(View.GONE);
            helper.getView(R.id.tv_translate_time).setVisibility(View.GONE);
            helper.getView(R.id.iv_voice).setVisibility(View.GONE);
        }
    }

    public void setTranslateListener(TranslateListener listener) {
        this.translateListener = listener;
    }

    /**
     * Finds the first item whose mid equals the response msgId, creating info if needed, stores
     * the text and failure flag, and redraws only that row; when no item matches, nothing changes.
     * bindTextMessage then clears isTranslating when it draws the done or failed state.
     */
    public void applyTranslation(boolean isTranslateFail, TranslateTextResponse response) {
        List<ChatHistoryResponse.HistoryList> list = getData();
        for (int i = 0; i < list.size(); i++) {
            ChatHistoryResponse.HistoryList history = list.get(i);
            if (TextUtils.equals(history.mid, response.msgId)) {
                if (history.info == null) {
                    history.info = new VoiceMsgInfo("");
                }
                history.info.translateStr = response.translatedText;
                history.info.isTranslateFail = isTranslateFail;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Receives the item to translate after translateMessage has shown the spinner.
     */
    public interface TranslateListener {
        void onTranslate(ChatHistoryResponse.HistoryList historyList);
    }
}
