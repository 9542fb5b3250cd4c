/*
 * Success consumer that discards the ApiResult, used for the hang-up in reportMoneyNotEnough; its
 * presenter field is never read.
 */
package app.callwait;

import io.reactivex.functions.Consumer;

import app.http.model.ApiResult;

public class NoOpConsumer implements Consumer<ApiResult> {

  public final CallingWaitPresenter presenter;

  public NoOpConsumer(CallingWaitPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(ApiResult apiResult) {
  }
}
