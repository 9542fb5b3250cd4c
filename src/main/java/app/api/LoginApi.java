package app.api;

import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;

import u423c.u1241.u5e8_2;

/**
 * 登录API
 */
public interface LoginApi {
    /**
     * Logs in with the given login information.
     */
    u5e8_2<LoginResponse> login(final LoginInfo info);
}
