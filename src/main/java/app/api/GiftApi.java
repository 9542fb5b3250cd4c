package app.api;

import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.SendGiftResponse;

import app.gift.send.GiftResult;
import u423c.u1241.u5e8_2;

/**
 * 礼物API
 */
public interface GiftApi {
    u5e8_2<GiftResult> queryGiftSystem(final GiftSystemBean bean);

    /**
     * The gift is sent as an already-serialized body string.
     */
    u5e8_2<SendGiftResponse> sendGift(final String giftBody);

    u5e8_2<GiftSystemResponse> getGiftSystemConfig();
}
