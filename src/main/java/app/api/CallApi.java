package app.api;

import in.evvelio.videochat.model.CallsRecordResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * callapi
 */
public interface CallApi {
    /**
     * seekableSeconds is passed through in seconds.
     */
    u5e8_2<VChatMsg> sendCallMessage(final String userId, final int i, final String global, final int seekableSeconds);

    /**
     * Lists users for the given channel.
     */
    u5e8_2<UserListResponse> getCallUsers(final String channel);

    u5e8_2<CallsRecordResponse> getCallsRecord(final int page);

    /**
     * Hangs up the current call; it takes no call id.
     */
    u5e8_2<ApiResult> hangUpCall();
}
