/* Stand-in for the ChatKeyboard fork (cn.hadcn.keyboard; JitPack only and the fork is unpublished):
 * the chat input bar (voice toggle, text field or hold-to-talk button, emoji, photo, video, gift,
 * translate, more and send buttons; gift and more open the app's panel as the more icon does) over a keyboard-high panel of emoji. Views are built in code; the function
 * buttons take the ids the library's resources define (photo, gift, keyboard_voice) from the app's
 * merged resources. Members keep the names the app calls them by:
 * ۻ() panel showing, ᕰ() soft keyboard showing, シ() hide keyboard, 䀦() hide panel, ᨦ() show keyboard,
 * ᔙ() clear the input, 㷿() switch between text and voice input, ᘣ(showTranslate, translateOn),
 * ࡃ(emojis, title) the emoji panel; statics 㺌(ctx) emoji set initialised, ࡃ(ctx, showEmoji, list)
 * initialise it. */
package cn.hadcn.keyboard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.hadcn.keyboard.view.SoftHandleLayout;

public class ChatKeyboardLayout extends SoftHandleLayout {
    private static final String PREFS = "chat_keyboard";

    private final LinearLayout bar;
    private final EditText editText;
    private final TextView voiceButton;
    private final TextView holdToTalk;
    private final TextView giftButton;
    private final TextView moreButton;
    private final TextView translateButton;
    private final GridLayout emojiGrid;
    private final TextView emojiTitle;
    private u2d96_2 listener;
    private int keyboardStyle;
    private boolean hideEditBar;
    private boolean voiceMode;
    private boolean translateOn;

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setOrientation(VERTICAL);
        voiceButton = button(context, "Voice", "keyboard_voice");
        editText = new EditText(context);
        holdToTalk = new TextView(context);
        holdToTalk.setGravity(Gravity.CENTER);
        holdToTalk.setText("Hold to talk");
        holdToTalk.setVisibility(GONE);
        holdToTalk.setOnTouchListener(this::onHoldToTalkTouch);
        TextView emojiButton = button(context, "Emoji", null);
        emojiButton.setOnClickListener(v -> togglePanel());
        TextView photoButton = button(context, "Photo", "photo");
        TextView videoButton = button(context, "Video", "gift");
        giftButton = button(context, "Gift", null);
        giftButton.setOnClickListener(v -> {
            if (listener != null) listener.ᶔ(v);
        });
        translateButton = button(context, "Translate", null);
        translateButton.setVisibility(GONE);
        translateButton.setOnClickListener(v -> {
            translateOn = !translateOn;
            translateButton.setSelected(translateOn);
            if (listener != null) listener.ᶔ(translateOn);
        });
        moreButton = button(context, "More", null);
        moreButton.setVisibility(GONE);
        moreButton.setOnClickListener(v -> {
            if (listener != null) listener.ᶔ(v);
        });
        TextView sendButton = button(context, "Send", null);
        sendButton.setOnClickListener(v -> {
            if (listener != null) listener.ₕ(editText.getText().toString());
        });
        // Two rows, as a phone's width holds them: the text field (or hold-to-talk) with send, then the function buttons.
        LinearLayout input = new LinearLayout(context);
        input.setGravity(Gravity.CENTER_VERTICAL);
        input.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        input.addView(holdToTalk, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        input.addView(sendButton);
        LinearLayout functions = new LinearLayout(context);
        for (View v : new View[]{voiceButton, emojiButton, photoButton, videoButton, giftButton, translateButton, moreButton}) {
            ((TextView) v).setMinWidth(0);
            ((TextView) v).setMinimumWidth(0);
            ((TextView) v).setAllCaps(false);
            ((TextView) v).setTextSize(12);
            functions.addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        bar.addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.addView(functions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        emojiTitle = new TextView(context);
        panel.addView(emojiTitle);
        emojiGrid = new GridLayout(context);
        emojiGrid.setColumnCount(8);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(emojiGrid);
        panel.addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel.setVisibility(GONE);
        mAutoView = panel;
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, 㳕));
    }

    private TextView button(Context context, String text, String idName) {
        Button b = new Button(context);
        b.setText(text);
        if (idName != null) {
            int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            if (id != 0) b.setId(id);
            b.setOnClickListener(v -> {
                if (listener != null) listener.ר(v.getId());
            });
        }
        return b;
    }

    // ---- emoji set (initialised once per install) ----

    public static boolean 㺌(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("emoticons_ready", false);
    }

    public static void ࡃ(Context context, boolean showEmoji, List<?> emoticons) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("emoticons_ready", true).putBoolean("show_emoji", showEmoji)
                .putInt("emoticon_count", emoticons == null ? 0 : emoticons.size()).apply();
    }

    public void ࡃ(List<String> emojis, String title) {
        emojiTitle.setText(title);
        emojiGrid.removeAllViews();
        for (String emoji : emojis == null ? new ArrayList<String>() : emojis) {
            TextView cell = new TextView(getContext());
            cell.setText(emoji);
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(v -> editText.getText().insert(Math.max(0, editText.getSelectionStart()), emoji));
            emojiGrid.addView(cell);
        }
    }

    // ---- settings ----

    public void setOnChatKeyBoardListener(u2d96_2 listener) {
        this.listener = listener;
    }

    public void setKeyboardStyle(int style) {
        this.keyboardStyle = style;
    }

    public void setEtFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setEtHint(int resId) {
        editText.setHint(resId);
    }

    /** With the bar hidden, it only shows while the keyboard or the panel is open. */
    public void setHideEditBar(boolean hide) {
        hideEditBar = hide;
        updateBar();
    }

    public void setGiftVisibilty(boolean visible) {
        giftButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShowRightMoreIcon(boolean show) {
        moreButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void ᘣ(boolean showTranslate, boolean translateOn) {
        translateButton.setVisibility(showTranslate ? VISIBLE : GONE);
        this.translateOn = translateOn;
        translateButton.setSelected(translateOn);
    }

    public View getKeyBoard() {
        return bar;
    }

    // ---- state ----

    public boolean ۻ() {
        return mKeyboardState == KEYBOARD_STATE_FUNC;
    }

    public boolean ᕰ() {
        return mKeyboardState == KEYBOARD_STATE_BOTH;
    }

    public void ᨦ() {
        if (voiceMode) 㷿();
        mAutoView.setVisibility(GONE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, 0);
        mKeyboardState = KEYBOARD_STATE_BOTH;
        updateBar();
    }

    public void シ() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        if (mKeyboardState == KEYBOARD_STATE_BOTH) {
            mKeyboardState = KEYBOARD_STATE_NONE;
            closed();
        }
    }

    public void 䀦() {
        if (mKeyboardState == KEYBOARD_STATE_FUNC) {
            mAutoView.setVisibility(GONE);
            mKeyboardState = KEYBOARD_STATE_NONE;
            closed();
        }
    }

    /** Closes both the soft keyboard and the panel. */
    public void hide() {
        シ();
        䀦();
    }

    private void togglePanel() {
        if (ۻ()) {
            ᨦ();
            return;
        }
        シ();
        mAutoView.setVisibility(VISIBLE);
        mKeyboardState = KEYBOARD_STATE_FUNC;
        ࡃ(this, 㳕);
        updateBar();
    }

    private void closed() {
        ࡃ(this, 0);
        notifyClosed();
    }

    private void notifyClosed() {
        updateBar();
        if (listener != null) listener.ᶔ();
    }

    private void updateBar() {
        bar.setVisibility(hideEditBar && mKeyboardState == KEYBOARD_STATE_NONE ? GONE : VISIBLE);
    }

    public void ᔙ() {
        editText.setText("");
    }

    public void 㷿() {
        voiceMode = !voiceMode;
        if (voiceMode) {
            シ();
            䀦();
        }
        editText.setVisibility(voiceMode ? GONE : VISIBLE);
        holdToTalk.setVisibility(voiceMode ? VISIBLE : GONE);
    }

    @Override
    public void 㛏(int height) {
        if (listener != null) listener.㹧(height);
    }

    @Override
    public void 㨓() {
        boolean wasOpen = ᕰ();
        super.㨓();
        if (wasOpen) notifyClosed();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && (ۻ() || ᕰ()) && listener != null) {
            listener.onBackPressed();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    // ---- hold to talk ----

    private boolean recording;
    private boolean readyCancel;

    private boolean onHoldToTalkTouch(View v, MotionEvent event) {
        if (listener == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    listener.ࡃ(ud08_2.PERMISSION_NOT_GRANTED);
                    return true;
                }
                recording = true;
                readyCancel = false;
                listener.ࡃ(ud08_2.START);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!recording) return true;
                boolean outside = event.getY() < 0;
                if (outside != readyCancel) {
                    readyCancel = outside;
                    listener.ࡃ(outside ? ud08_2.READY_CANCEL : ud08_2.RESTORE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!recording) return true;
                recording = false;
                listener.ࡃ(readyCancel || event.getAction() == MotionEvent.ACTION_CANCEL ? ud08_2.CANCELED : ud08_2.COMPLETE);
                return true;
            default:
                return true;
        }
    }

    /** Recording states reported while the hold-to-talk button is held (RecordingAction). */
    public enum ud08_2 {
        START, READY_CANCEL, RESTORE, CANCELED, COMPLETE, PERMISSION_NOT_GRANTED
    }

    /** Keyboard listener with empty defaults (SimpleOnChatKeyboardListener); subclasses override what they need. */
    public static class u2d96_2 {
        /** A function button (photo, gift, voice) was clicked. */
        public void ר(int id) {
        }

        public void ࡃ(ud08_2 action) {
        }

        /** The more icon was clicked; true if handled. */
        public boolean ᶔ(View view) {
            return false;
        }

        /** Send was clicked with the current input. */
        public void ₕ(String text) {
        }

        /** The panel under the bar changed height (0 when closed). */
        public void 㹧(int height) {
        }

        /** The translate toggle changed. */
        public void ᶔ(boolean translateOn) {
        }

        /** The keyboard or panel closed. */
        public void ᶔ() {
        }

        public void onBackPressed() {
        }
    }
}
