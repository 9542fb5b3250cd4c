/*
 * Declares the single login request, turning a LoginInfo into an Observable LoginResponse.
 */
package app.api;

import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;

import io.reactivex.Observable;

/**
 * 登录API
 */
public interface LoginApi {
    Observable<LoginResponse> login(final LoginInfo info);
}
