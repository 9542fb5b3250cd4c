/*
 * Runs on each host response before retry handling: a null or empty aid becomes ApiException 1007,
 * which HostRetryFunction treats as retryable, so an empty result is requested again like a
 * failure.
 */
package app.match.host;

import android.text.TextUtils;

import in.evvelio.videochat.http.exception.ApiException;
import in.evvelio.videochat.model.MatchHostResponse;

import io.reactivex.functions.Consumer;

public class MatchHostValidator implements Consumer<MatchHostResponse> {

    public final MatchHostPresenterImpl presenter;

    public MatchHostValidator(MatchHostPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(MatchHostResponse hostResponse) {
        if (TextUtils.isEmpty(hostResponse.aid)) {
            throw new ApiException(1007);
        }
    }
}
