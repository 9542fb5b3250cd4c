/*
 * View contract that the sign-in presenter fills with load results and errors.
 */
package signin.presenter;

import in.evvelio.videochat.model.CheckInConfigResponse;
import in.evvelio.videochat.model.PrizeWheelResponse;

import app.http.model.ApiResult;
import app.module.core.ui.mvp.base.BaseView;

public interface CheckInView extends BaseView<Presenter> {

    /**
     * errorType tells which request failed: 0 is user info, 1 is check-in config and 2 is prize
     * wheel, per the error callbacks.
     */
    void showError(int errorType, int errorCode, String errorMessage);

    void showUserInfo(ApiResult apiResult);

    void showPrizeWheel(PrizeWheelResponse prizeWheelResponse);

    void showCheckInConfig(CheckInConfigResponse checkInConfigResponse);

}
