/*
 * Watches InfoEdit's intro field. After each change it shows the current length out of 100 in the
 * name view and toasts once the length reaches 100. While InfoEdit's flag is set, the flag is
 * cleared instead and that change goes without a toast.
 */
package app.infoedit.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

import app.util.ToastUtil;

public class IntroTextWatcher implements TextWatcher {

    public final InfoEdit infoEdit;

    public IntroTextWatcher(InfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The length is read from the content edit rather than the editable argument; e.g. 42
        // characters display "42/100".
        int length = InfoEdit.getContentEdit(infoEdit).getText().toString().length();
        InfoEdit.getNameView(infoEdit).setText(length + "/100");
        // While the flag is set, one change is let through without the limit toast.
        if (InfoEdit.isFlagEnabled(infoEdit)) {
            InfoEdit.setFlagEnabled(infoEdit, false);
        } else if (length >= 100) {
            ToastUtil.showToast(SC.reveal(2131755236));
        }
    }
}
