/*
 * Error handler for the contact request: any failure, whatever its code or message, makes the view
 * show its default contact instead.
 */
package app.store.purchase;

import app.network.ResponseErrorConsumer;

/**
 * 获取联系方式失败，显示默认联系方式
 */
public class DefaultContactErrorCallback extends ResponseErrorConsumer {

    public final RechargePresenterImpl presenter;

    public DefaultContactErrorCallback(RechargePresenterImpl rechargePresenter) {
        this.presenter = rechargePresenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().showDefaultContact();
    }
}
