package app.api;

import in.evvelio.videochat.model.PremiumItemResponse;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 会员API
 */
public interface PremiumApi {
    /**
     * The purchase is keyed by timeStamp.
     */
    u5e8_2<ApiResult> buyPremium(final String timeStamp);

    u5e8_2<PremiumItemResponse> getPremiumItems();
}
