/*
 * Success consumer for the cancel-match request; it takes no action on the result, so a successful
 * cancel changes nothing here.
 */
package app.match.quick;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class CancelMatchConsumer implements Consumer<ApiResult> {

    public final QuickMatchPresenterImpl presenter;

    public CancelMatchConsumer(QuickMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
    }
}
