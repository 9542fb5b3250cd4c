/*
 * Click handler that shows the edit_disabled toast only when the field is disabled; clicks on an
 * enabled field do nothing here.
 */
package app.autoreply.ui;

import android.view.View;
import android.widget.EditText;

import app.util.ToastUtil;
import in.evvelio.videochat.R;

public final class DisabledEditClickListener implements View.OnClickListener {
    public final EditText editText;

    public DisabledEditClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        if (!this.editText.isEnabled()) {
            ToastUtil.showToast(R.string.edit_disabled);
        }
    }
}
