package app.api.impl;

import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;

import app.api.LoginApi;
import app.network.ApiClient;
import app.network.rx.SchedulerProvider;
import app.network.rx.SchedulerProvider2;
import u423c.u1241.u5e8_2;

/**
 * 登录相关
 */
public class LoginRepository implements LoginApi {

    @Override
    public u5e8_2<LoginResponse> login(LoginInfo info) {
        // The info is sent as given, with both scheduler transformers applied.
        return ApiClient.getApiService().login(info)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }
}
