/*
 * Declares the call requests: sending a call message, listing a channel's call users, paging call
 * records and hanging up. Each returns an RxJava Observable of its response type.
 */
package app.api;

import in.evvelio.videochat.model.CallsRecordResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * callapi
 */
public interface CallApi {
    Observable<VChatMsg> sendCallMessage(final String userId, final int i, final String global, final int seekableSeconds);

    Observable<UserListResponse> getCallUsers(final String channel);

    Observable<CallsRecordResponse> getCallsRecord(final int page);

    Observable<ApiResult> hangUpCall();
}
