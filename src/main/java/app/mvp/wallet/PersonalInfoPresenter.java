package app.mvp.wallet;

import android.content.Intent;

/**
 * Presenter contract for the personal-info screen: profile, gift system, payment results and
 * teardown.
 */
public interface PersonalInfoPresenter {
    void getMyInfo();

    void loadGiftSystem();

    void handlePayResult(Intent intent);

    void onDestroy();
}
