/*
 * Contract the presenter drives: a loading pair around each request, then either a patch result or
 * an error code with its message.
 */
package app.wallet.order.submit;

import app.module.core.ui.mvp.base.BaseView;

import in.evvelio.videochat.model.PayOrderPatchResponse;

public interface OrderView extends BaseView<OrderActions> {
    void showPatchResult(PayOrderPatchResponse response);

    void onError(int code, String message);

    void showLoading();

    void hideLoading();
}
