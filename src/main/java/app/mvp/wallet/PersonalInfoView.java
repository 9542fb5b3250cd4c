package app.mvp.wallet;

import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;

import app.module.core.ui.mvp.base.BaseView;

/**
 * View contract the personal-info presenter drives: profile and gift-system results, the gold
 * amount after a successful payment, hiding loading, and error messages.
 */
public interface PersonalInfoView extends BaseView<PersonalInfoPresenter> {
    void showPersonalInfo(PersonalInfoResponse userResponse);
    void showGiftSystem(GiftSystemResponse userResponse);
    void showGold(int gold);
    void hideLoading();
    void onError(String  errorMsg);
}
