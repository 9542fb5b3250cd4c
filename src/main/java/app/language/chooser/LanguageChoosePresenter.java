/*
 * Presenter contract for changing the app language and loading choices.
 */
package app.language.chooser;

public interface LanguageChoosePresenter {

    void onDestroy();

    void changeLanguage(String currentCode);

    void loadLanguageList();
}
