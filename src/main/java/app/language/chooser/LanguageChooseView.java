/*
 * View contract the presenter reports to: language changed, list loaded, list load failed, plus
 * loading state.
 */
package app.language.chooser;

import in.evvelio.videochat.model.LanguageListResponse;

import java.util.List;

import app.module.core.ui.mvp.base.LoadingView;

public interface LanguageChooseView extends LoadingView<LanguageChoosePresenter> {
    void showLanguageChanged();

    void showLanguageList(List<LanguageListResponse.LanguageInfo> list);

    void getLanguageListFail();
}
