package app.language.chooser;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.settings.language.LanguageChoose;

/**
 * Click handler that re-sends the chooser's current language code through its presenter.
 */
public class LanguageChooseClickListener implements View.OnClickListener {
    public final LanguageChoose chooser;

    public LanguageChooseClickListener(LanguageChoose chooser) {
        this.chooser = chooser;
    }

    // Click throttling is woven in at build time by the AOP click aspect.
    @Override
    public void onClick(View v) {
       // Assumes the presenter is set; a null presenter throws here.
       LanguageChoose.getPresenter(chooser).changeLanguage(LanguageChoose.getCurrentLanguageCode(chooser));
    }
}
