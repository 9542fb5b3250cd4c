/*
 * Sends a language change to the server and loads the language list, passing results back to its
 * view through separate success and error consumers. Each request goes through addSubscription so
 * the base presenter can manage it. The loading dialog shown for a change is hidden by either
 * consumer.
 */
package app.language.chooser;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.impl.UserRepository;

import app.module.core.ui.mvp.base.BasePresenter;

public class LanguageChoosePresenterImpl extends BasePresenter<LanguageChooseView> implements LanguageChoosePresenter {

    public UserRepository languageRepository;


    public LanguageChoosePresenterImpl(@NonNull LanguageChooseView view) {
        super(view);
        getView().setPresenter(this);
        languageRepository = new UserRepository();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void changeLanguage(String currentCode) {
        // The loading dialog shows before the request starts.
        getView().showLoading();
        // A null or empty code falls back to en-us, so every change request carries a code.
        if(TextUtils.isEmpty(currentCode)) currentCode = "en-us";
        addSubscription(languageRepository
                .deleteAccountWithReason(currentCode)
                .subscribe(new LanguageSetSuccessConsumer(this), new LanguageSetErrorCallback(this))
        );
    }

    @Override
    public void loadLanguageList() {
        addSubscription(languageRepository
                .getLanguageList()
                .subscribe(languageListResponse -> getView().showLanguageList(languageListResponse.list), new LanguageListErrorCallback(this))
        );
    }
}
