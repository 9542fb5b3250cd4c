/*
 * Handles the chat input keyboard's callbacks for the Chat screen. It sends typed text, drives
 * voice recording through MatchHostPresenter and the recording overlay, opens the photo or storage
 * flows, toggles the panel, scrolls to the newest message when the keyboard opens, and hides or
 * shows the adapter's actions. Every override calls its super method, and ᶔ(View) returns super's
 * result.
 */
package app.chat.callbacks;

import android.text.TextUtils;
import android.view.View;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.SendTextBean;

import app.analytics.AnalyticsManager;
import app.lib.core.util.MatchHostPresenter;
import app.util.ToastUtil;

import im.net.msg.MsgType;

public class ChatKeyboardListener extends ChatKeyboardLayout.u2d96_2 {
    public final Chat chat;

    public ChatKeyboardListener(Chat chat){
        this.chat = chat;
    }

    @Override
    public void ר(int id) {
        super.ר(id);
        // Each branch matches one view id and logs its own analytics event before starting its
        // flow; any other id only gets the super call.
        if (id == R.id.photo) {
            AnalyticsManager.getInstance().onEvent("evvelio_click_send_pic");
            chat.invokePhotoSourceDialog();
        }else if (id == R.id.gift) {
            AnalyticsManager.getInstance().onEvent("evvelio_msg_chat_send_video");
            chat.invokeRequestStorage();
        } else if (id == R.id.keyboard_voice) {
            chat.getKeyboardLayout().㷿();
        }
    }

    @Override
    public void ࡃ(ChatKeyboardLayout.ud08_2 touchState) {
        super.ࡃ(touchState);
        // The recording overlay is shown with 1 while recording and after RESTORE, with 0 in
        // READY_CANCEL, and is hidden on CANCELED or COMPLETE.
        switch(touchState){
            case START: {
                // The voice path is stored on chat before startRecording reads it back with
                // getVoicePath.
                chat.setVoicePath(MatchHostPresenter.getInstance().createVoicePath(chat));
                MatchHostPresenter.getInstance().startRecording(chat.getVoicePath(), new MatchHostPresenter.VoiceLevelListener() {
                    @Override
                    public void onVoiceLevelChanged(double signalEMA) {
                        // Levels of 40 or below map to 0, and higher ones rise by one step per 7
                        // units. Examples: 75.9 truncates to 75, giving 35 / 7 = 5; 46 gives 0;
                        // and 47 gives 1.
                        int voiceLevel = 0;
                        int volume = (int) signalEMA;
                        if (volume > 40) {
                            voiceLevel = (volume - 40) / 7;
                        }

                        chat.getRecordingLayout().setVoiceLevel(voiceLevel);
                    }
                });
                chat.getRecordingLayout().show(1);
                break;
            }
            case READY_CANCEL:
                chat.getRecordingLayout().show(0);
                break;
            case RESTORE:
                chat.getRecordingLayout().show(1);
                break;
            case CANCELED:
                MatchHostPresenter.getInstance().cancel();
                chat.getRecordingLayout().hide();
                break;
            case COMPLETE: {
                // The overlay is hidden before the length check, so a clip that is too short still
                // closes it.
                chat.getRecordingLayout().hide();
                int sec = MatchHostPresenter.getInstance().complete();
                // complete() returns the length in seconds; under 1 second only a toast is shown
                // and nothing is sent.
                if (sec < 1) {
                    ToastUtil.showToast(SC.ⲱ(R.string.text_chat_audio_short));
                    return;
                }
                chat.invokeSendVoice(String.valueOf(sec));
                break;
            }
            case PERMISSION_NOT_GRANTED:
                chat.invokeRequestPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean ᶔ(View view) {
        // The panel is set to the opposite of its current visibility.
        chat.invokeToggleKeyboardPanel(!chat.isPanelVisible());
        return super.ᶔ(view);
    }

    @Override
    public void ₕ(String msg) {
        super.ₕ(msg);
        // TextUtils.isEmpty covers both null and "", so neither sends anything.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        chat.getKeyboardLayout().ᔙ();
        // One timestamp goes to both the server request and the locally added message, so both
        // carry the same value.
        final long timestamp = System.currentTimeMillis();

        SendTextBean data = new SendTextBean();
        data.aid = chat.getAid();
        data.msgType = MsgType.MsgContentType.TEXT.getContentType();
        data.msgBody = msg;
        data.timestamp = timestamp;
        chat.getPresenter().sendText(data);
        chat.invokeAddChatMessage(msg, chat.getUid(), 1, timestamp, "");
        AnalyticsManager.getInstance().onEvent("evvelio_chat_text_send_click");
    }

    @Override
    public void 㹧(int height) {
        super.㹧(height);
        // The size check keeps the scroll target from being -1 on an empty list; with 12 items the
        // view scrolls to position 11.
        if (height > 0 && chat.getKeyboardLayout().ۻ() && chat.getAdapter().getData().size() != 0) {
            chat.getChatRecyclerView().scrollToPosition(chat.getAdapter().getData().size() - 1);
        }
    }

    @Override
    public void ᶔ(boolean b) {
        super.ᶔ(b);
        AnalyticsManager.getInstance().onEvent("evvelio_open_or_close_translate_view");
        // The adapter can be null here, and then only the analytics event is logged.
        if(chat.getAdapter() != null){
            chat.getAdapter().setHideActions(b);
        }
    }
}
