/*
 * Error consumer for main presenter requests that shows the same fixed "fail" toast for every
 * error, ignoring both the error code and the message.
 */
package app.main.listeners;

import in.evvelio.videochat.activity.mvp.main.MainPresenter;

import app.util.ToastUtil;
import app.network.ResponseErrorConsumer;

public class MainPresenterErrorCallback extends ResponseErrorConsumer {

  public final MainPresenter presenter;

  public MainPresenterErrorCallback(MainPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onError(int i, String s) {
    ToastUtil.showToast("fail");
  }
}
