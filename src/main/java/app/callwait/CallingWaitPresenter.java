/*
 * Presenter behind the calling-wait view: each request method subscribes to a repository
 * observable, registers it with addSubscription, and hands the data to the view or to a dedicated
 * error consumer. fetchUserInfo, startChat and getCallUsers go to the network, while sendCancel,
 * sendRefuse and sendTimeout only forward a result code to the view's onLoginResult.
 * startWaitTimer and sendStartCall share waitDisposable, so the timer must be started before
 * sendStartCall can hand it off, and handing it off clears the field for a later start.
 */
package app.callwait;

import androidx.annotation.NonNull;

import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import app.api.CallApi;
import app.api.UserApi;
import app.api.impl.ChatRepository;
import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;
import app.util.RxTimer;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class CallingWaitPresenter extends BasePresenter<CallingWaitView> implements
    CallingWaitPresenter2 {

  public UserApi userModel;
  public CallApi callModel;
  /**
   * Holds the running response countdown between startWaitTimer and sendStartCall; null means no
   * countdown is held.
   */
  public Disposable waitDisposable;

  /**
   * Builds its own repositories instead of taking them in, and registers itself with the view
   * during construction, so the view must accept setPresenter at that point.
   */
  public CallingWaitPresenter(@NonNull CallingWaitView view) {
    super(view);
    userModel = new UserRepository();
    callModel = new ChatRepository();
    getView().setPresenter(this);
  }

  @Override public void fetchUserInfo(String aid) {
    addSubscription(userModel.fetchUserInfo(aid).subscribe(new Consumer<UserInfoResponse>() {
      @Override public void accept(UserInfoResponse userInfoResponse) throws Exception {
        getView().showUserInfo(userInfoResponse);
      }
    }, new WaitErrorCallback(this)));
  }

  @Override public void startChat(String aid, int fromScreen, int regMethod) {
    AnalyticsManager.getInstance().onEvent("evvelio_chat_request_chat_start");
    addSubscription(callModel.sendCallMessage(aid, fromScreen, "", regMethod)
        .subscribe(new Consumer<VChatMsg>() {
          @Override public void accept(VChatMsg msg) throws Exception {
            getView().showChatMessage(msg);
          }
        }, new ErrorReportCallback(this, fromScreen)));
  }

  /**
   * Takes a subscription made elsewhere so it is tracked along with this presenter's others.
   */
  @Override public void sendGift(Disposable disposable) {
    addSubscription(disposable);
  }

  /**
   * Result code 1 marks a cancel; sendRefuse uses 2 and sendTimeout 3, all with the same first
   * argument 2.
   */
  @Override public void sendCancel(String aid, String cid) {
    getView().onLoginResult(2, cid, aid, 1);
    getView().showWaiting();
  }

  @Override public void getCallUsers(String aid) {
    addSubscription(
        callModel.getCallUsers(aid).subscribe(new Consumer<UserListResponse>() {
          @Override public void accept(UserListResponse response) {
            getView().showRecommendList(response);
          }
        }, new MatchErrorCallback(this)));
  }

  /**
   * The null check keeps a repeat call from starting a second countdown; the existing disposable
   * is only registered again.
   */
  @Override public void startWaitTimer() {
    Logger.d("VideoCall", "registerWaitForResponseDisposable");
    if (waitDisposable == null) {
      waitDisposable = RxTimer.countdown(1L, 30L, TimeUnit.SECONDS)
          .subscribe(new Consumer<Long>() {
            @Override public void accept(Long aLong) {
              // Only the tick carrying 0 reaches the view; every earlier tick is ignored.
              if (aLong == 0) {
                Logger.d("VideoCall", "waiting for response countdown time out");
                //check if there is no call response
                getView().onCallAccepted();
              }
            }
          });
    }
    addSubscription(waitDisposable);
  }

  @Override public void sendStartCall() {
    Logger.d("VideoCall", "unregisterWaitForResponseDisposable");
    if (waitDisposable != null) {
      // Passes the disposable to addSubscription2 and clears the field, so the next startWaitTimer
      // builds a fresh countdown.
      addSubscription2(waitDisposable);
      waitDisposable = null;
    }
  }

  /**
   * The hang-up reply is discarded by NoOpConsumer.
   */
  @Override public void reportMoneyNotEnough() {
    addSubscription(callModel.hangUpCall().subscribe(new NoOpConsumer(this)));
  }

  @Override public void sendRefuse(String aid, String cid) {
    getView().onLoginResult(2, cid, aid, 2);
    getView().showWaiting();
  }

  /**
   * Unlike cancel and refuse, a timeout calls onCallMissed before the result code and does not
   * call showWaiting.
   */
  @Override public void sendTimeout(String aid, String cid) {
    getView().onCallMissed();
    getView().onLoginResult(2, cid, aid, 3);
  }
}
