/*
 * Declares the gift requests: querying the gift system with a GiftSystemBean, sending a gift from
 * a prebuilt body string, and loading gift configuration. Each returns an RxJava Observable.
 */
package app.api;

import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.SendGiftResponse;

import app.gift.send.GiftResult;
import io.reactivex.Observable;

/**
 * 礼物API
 */
public interface GiftApi {
    Observable<GiftResult> queryGiftSystem(final GiftSystemBean bean);

    Observable<SendGiftResponse> sendGift(final String giftBody);

    Observable<GiftSystemResponse> getGiftSystemConfig();
}
