/*
 * Turns a date picked in the date picker into a yyyy-MM-dd string and stores the raw parts in
 * preferences. It puts the string into field 2 of the edit screen only when it differs from the
 * text already shown.
 */
package app.infoedit.presenter;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;

import java.util.Locale;

import app.util.PreferenceUtils;

public class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    public final InfoEdit edit;

    public BirthdayPickerListener(InfoEdit edit) {

        this.edit = edit;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, hence the +1; e.g. 2000, 0, 5 gives "2000-01-05", while the
        // preference array keeps the zero-based month.
        String birthday = year+"-"+String.format(Locale.getDefault(), "%02d", monthOfYear+1)+"-"+String.format(Locale.getDefault(), "%02d", dayOfMonth);
        PreferenceUtils.saveIntArray("birthday", new int[]{year, monthOfYear, dayOfMonth}, "-");
        // The changed flag is overwritten, not combined, so picking the date already shown sets it
        // to false; a null text counts as empty.
        InfoEdit.setHeadChanged(edit, !(birthday.equals(InfoEdit.getBirthdayView(edit).getText()==null?"":InfoEdit.getBirthdayView(edit).getText().toString())));
        if (InfoEdit.isHeadChanged(edit))
            InfoEdit.fillField(edit, 2, birthday);
    }
}
