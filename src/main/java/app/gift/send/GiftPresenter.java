/*
 * Presenter for the gift panel. loadGiftList fetches the gift config and shows it. handleGiftList
 * then queries each gift's asset state concurrently and reports every result through
 * updateGiftStatus with the gift's position. sendGift posts an encrypted request and, on success,
 * builds a local ReceiveGiftPushModel for handleGiftPush. downloadGift re-queries a single gift.
 * The pos field is shared state that numbers gifts in the order flatMap visits them.
 */
package app.gift.send;

import com.stringcare.library.SC;

import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.RequestFactory;
import in.evvelio.videochat.model.SendGiftResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.GiftApi;
import app.http.rx.SchedulerProvider;
import app.module.core.ui.mvp.base.BasePresenter;
import app.util.DesUtil;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class GiftPresenter extends BasePresenter<GiftView> implements GiftActions {

  public GiftApi mApi;
  /**
   * Next position to hand out; handleGiftList only increments it, so positions keep rising across
   * calls.
   */
  public int pos = 0;

  public GiftPresenter(GiftView view, GiftApi api) {
    super(view);
    this.mApi = api;
    getView().setPresenter2(this);
  }

  public void handleGiftList(GiftSystemResponse response) {
    // A null response or an empty list returns without touching the view.
    if (response == null) return;
    if (response.list != null && response.list.size() != 0) {
      addSubscription(Observable.fromIterable(response.list).flatMap(new Function<GiftSystemBean, ObservableSource<GiftResult>>() {
        @Override
        public ObservableSource<GiftResult> apply(final GiftSystemBean gift) {
          // flatMap calls this mapper in list order, so each gift gets its position before its
          // query runs, and results arriving out of order still carry their own slot.
          gift.position = pos;
          pos++;
          // A failed query turns into a status 1 result instead of an error, so one bad gift does
          // not end the stream for the rest.
          return mApi.queryGiftSystem(gift).onErrorResumeNext(error -> {
            GiftResult result = new GiftResult();
            result.rid = gift.rid;
            result.pos = gift.position;
            result.status = 1;
            return Observable.just(result);
          });
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((GiftResult result) -> {
        //2 has downloaded
        if (result.status == 2) {
          getView().updateGiftStatus(true, result.rid, result.pos);
        } else {
          getView().updateGiftStatus(false, result.rid, result.pos);
        }
      }, new ToastErrorCallback(this)));
    }
  }

  @Override
  public void loadGiftList() {
    // showLoading pairs with hideLoading2 on success; on failure ShowErrorCallback passes on only
    // the message.
    getView().showLoading();
    addSubscription(mApi.getGiftSystemConfig().subscribe(new Consumer<GiftSystemResponse>() {
      @Override public void accept(GiftSystemResponse giftSystemResponse) throws Exception {
        getView().hideLoading2();
        getView().showGiftList(giftSystemResponse);
        // Runs after showGiftList, so every status update follows the list display.
        handleGiftList(giftSystemResponse);
      }
    }, new ShowErrorCallback(this)));
  }

  public final void handleGiftPush(ReceiveGiftPushModel receiveGiftPushModel) {
    getView().showGiftPush(receiveGiftPushModel);
    getView().refreshGiftPush();
  }

  @Override public void sendGift(final GiftSystemBean bean, int sendNum, String touid, int grade) {
    // Raw map carrying the count as a string for the analytics event named after the gift.
    HashMap sl = new HashMap<>();
    sl.put("num", "" + sendNum);
    AnalyticsManager.getInstance().trackEvent("evvelio_gift_send_" + bean.gname, sl);


    getView().showSending();
    // The request JSON is logged, then encrypted to Base64 by DesUtil with a key read through SC,
    // and that string is what sendGift posts.
    String jsonString =
        RequestFactory.createSendGiftRequest(bean, sendNum, touid, grade);
    Logger.logInfo("SendGift-POST", jsonString);
    addSubscription(mApi.sendGift(DesUtil.encryptToBase64(jsonString, SC.ⲱ(2131755845)))
        .subscribe(new Consumer<SendGiftResponse>() {
          @Override
          public void accept(SendGiftResponse sendGiftResponse) {
            ReceiveGiftPushModel receiveGiftPushModel = new ReceiveGiftPushModel();
            receiveGiftPushModel.giftid = bean.rid;
            // Negative because the sender spends: a price of 20 and a count of 5 give beans -100.
            receiveGiftPushModel.beans = -bean.price * sendNum;
            receiveGiftPushModel.gname = bean.gname;
            receiveGiftPushModel.giftShowName = bean.giftShowName;
            receiveGiftPushModel.number = sendNum;
            receiveGiftPushModel.gicon = bean.gicon;
            // Only the timestamp comes from the server reply; every other field is copied from the
            // bean and the arguments.
            receiveGiftPushModel.timestamp = sendGiftResponse.timestamp;
            handleGiftPush(receiveGiftPushModel);
          }
        }, new GiftSendErrorCallback(this)));
  }

  /**
   * Unlike handleGiftList, this uses the bean's stored position rather than the result's rid and
   * pos, and NoOpErrorCallback drops its errors.
   */
  @Override public void downloadGift(GiftSystemBean giftSystemBean) {
    addSubscription(mApi.queryGiftSystem(giftSystemBean)
        .compose(SchedulerProvider.applySchedulers())
        .subscribe(new Consumer<GiftResult>() {
          @Override public void accept(GiftResult giftResult) throws Exception {

            // Status 2 counts as downloaded; any other value is reported as a failure and logged.
            if (giftResult.status == 2) {
              getView().updateGiftStatus(true, giftSystemBean.rid, giftSystemBean.position);
            } else {
              getView().updateGiftStatus(false, giftSystemBean.rid, giftSystemBean.position);
              Logger.e("Gift",
                  "download gift error=" + giftResult.status + " rid=" + giftSystemBean.rid + " pos" + giftSystemBean.position);
            }
          }
        }, new NoOpErrorCallback(this)));
  }
}
