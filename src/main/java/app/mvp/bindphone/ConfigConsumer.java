/*
 * Success handler for the config request: hides the loading indicator and passes the received
 * config response to the view for display.
 */
package app.mvp.bindphone;

import in.evvelio.videochat.model.CustomeConfigResponse;

import io.reactivex.functions.Consumer;

public class ConfigConsumer implements Consumer<CustomeConfigResponse> {

    public final BindPhonePresenter presenter;

    public ConfigConsumer(BindPhonePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse response) {
        presenter.getView().hideLoading();
        presenter.getView().showConfig(response);
    }
}
