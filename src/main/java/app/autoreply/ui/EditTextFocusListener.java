/*
 * Shows the hint view (VISIBLE, 0) only when the field loses focus while empty, and hides it
 * (GONE, 8) on any focus gain or while text is present.
 */
package app.autoreply.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final View hintView;

    public EditTextFocusListener(EditText editText, View hintView) {
        this.editText = editText;
        this.hintView = hintView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(this.editText.getText())) {
            this.hintView.setVisibility(0);
        } else {
            this.hintView.setVisibility(8);
        }
    }
}
