/*
 * Keeps the reply input's helpers in step with its text. After each change the clear button shows
 * only when there is text, and the hint shows only for an empty field without focus. During each
 * change the counter view is refreshed with the new length.
 */
package app.autoreply.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.stringcare.library.SC;

public final class InputWatcher implements TextWatcher {
    public final EditText editText;
    public final View clearButton;
    public final View hintView;
    public final TextView counterView;

    public InputWatcher(EditText editText, View clearButton, View hintView, TextView counterView) {
        this.editText = editText;
        this.clearButton = clearButton;
        this.hintView = hintView;
        this.counterView = counterView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(this.editText.getText())) {
            this.clearButton.setVisibility(8);
            // An empty field that still has focus hides the hint, the same rule
            // EditTextFocusListener applies on focus changes.
            if (!this.editText.hasFocus()) {
                this.hintView.setVisibility(0);
            } else {
                this.hintView.setVisibility(8);
            }
        } else {
            this.clearButton.setVisibility(0);
            this.hintView.setVisibility(8);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int sequence, int start, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView textView = this.counterView;
        Object[] objArr = new Object[1];
        // The length goes in as a string, e.g. typing a fifth character passes "5"; a null
        // sequence passes the text "null".
        objArr[0] = String.valueOf(s != null ? Integer.valueOf(s.length()) : null);
        textView.setText(SC.reveal(2131755622, objArr));
    }
}
