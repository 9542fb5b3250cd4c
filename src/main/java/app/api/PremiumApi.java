/*
 * Declares premium requests: buying premium identified by a timeStamp string, and listing premium
 * items.
 */
package app.api;

import in.evvelio.videochat.model.PremiumItemResponse;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 会员API
 */
public interface PremiumApi {
    Observable<ApiResult> buyPremium(final String timeStamp);

    Observable<PremiumItemResponse> getPremiumItems();
}
