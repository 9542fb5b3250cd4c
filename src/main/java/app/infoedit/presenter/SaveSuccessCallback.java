/*
 * Success consumer for the final uploadInfo request; it ignores the ApiResult body and ends the
 * save through finishEditing, which hides loading and notifies the view.
 */
package app.infoedit.presenter;

import io.reactivex.functions.Consumer;

import app.http.model.ApiResult;

public class SaveSuccessCallback implements Consumer<ApiResult> {
    public final InfoEditPresenter presenter;

    public SaveSuccessCallback(InfoEditPresenter presenter){

        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        InfoEditPresenter.finishEditing(this.presenter);
    }
}
