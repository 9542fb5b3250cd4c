package app.ui;

import android.view.View;

import app.util.ToastUtil;

/**
 * Shared stateless listener that only logs a click tagged "editText".
 */
public final class EditTextClickLogger implements View.OnClickListener {

    public static final EditTextClickLogger INSTANCE = new EditTextClickLogger();

    @Override
    public final void onClick(View it) {
        // Has no side effect other than logging the tag.
        ToastUtil.logClick("editText");
    }
}
