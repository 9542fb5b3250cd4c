/*
 * Text watcher that, on every change, writes the current text length into a formatted string from
 * SC.reveal and shows it in InfoEdit's language view.
 */
package app.infoedit.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

import app.util.ViewUtils;

public class CountTextWatcher implements TextWatcher {

    public final InfoEdit infoEdit;

    public CountTextWatcher(InfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Example: after the text becomes "hello", the length 5 is passed as the string "5".
        ViewUtils.setText(InfoEdit.getLanguageView(infoEdit), SC.reveal(2131755388, "" + charSequence.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
