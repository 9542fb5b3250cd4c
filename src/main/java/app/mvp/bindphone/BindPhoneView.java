/*
 * Callbacks the bind-phone presenter and its consumers use to drive the screen: loading state, the
 * code-sent notice, errors and config display.
 */
package app.mvp.bindphone;

import in.evvelio.videochat.model.CustomeConfigResponse;

import app.module.core.ui.mvp.base.BaseView;

public interface BindPhoneView extends BaseView<BindPhoneContract> {

    void showCodeSent(String phoneNumber);

    void showLoading();

    void hideLoading();

    void onError(int errCode, String msg);

    void showConfig(CustomeConfigResponse response);
}
