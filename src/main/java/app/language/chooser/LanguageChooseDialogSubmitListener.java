/*
 * Handles the language dialog's submit button. It logs an analytics event on every click. When a
 * presenter exists and a language code is selected, it saves that code and name to the user
 * manager and asks the presenter for the change before closing the dialog.
 */
package app.language.chooser;

import android.text.TextUtils;
import android.view.View;

import in.evvelio.videochat.activity.mvp.me.settings.language.LanguageChooseDialog;

import app.analytics.AnalyticsManager;
import app.user.UserManager;

public class LanguageChooseDialogSubmitListener implements View.OnClickListener {
    public final LanguageChooseDialog dialog;

    public LanguageChooseDialogSubmitListener(LanguageChooseDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttling is woven in at build time by the AOP click aspect.
    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEvent("evvelio_language_choose_submit");
        // With no presenter or an empty code, nothing is saved or sent, but the dialog still
        // closes below.
        if (LanguageChooseDialog.getPresenter(dialog) != null
                && !TextUtils.isEmpty(LanguageChooseDialog.getSelectedLanguageCode(dialog))) {
            UserManager.getManager().setLanguageCode(LanguageChooseDialog.getSelectedLanguageCode(dialog));
            UserManager.getManager().setLanguage(LanguageChooseDialog.getSelectedLanguageName(dialog));
            LanguageChooseDialog.getPresenter(dialog).changeLanguage(LanguageChooseDialog.getSelectedLanguageCode(dialog));
        }
        dialog.dismiss();
    }
}
