/*
 * Screen contract that the premium presenter and its consumers drive: personal info, loading,
 * empty and retry states, messages, errors, and a list of premium items that must not be null.
 */
package app.mvp.premium;

import androidx.annotation.NonNull;

import app.module.core.ui.mvp.base.BaseView;

import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.PremiumItem;

import java.util.List;

public interface PremiumView extends BaseView<PremiumActions> {

    void showPersonalInfo(PersonalInfoResponse personalInfoResponse);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void showEmpty();

    void showRetry();

    void onError(int errCode, String msg);

    void showPremiumItems(@NonNull List<PremiumItem> items);

}
