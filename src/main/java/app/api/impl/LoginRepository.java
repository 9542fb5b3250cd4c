/*
 * Implements LoginApi with a single login request that sends the LoginInfo to the service as
 * given, applying SchedulerProvider2.transformer() then SchedulerProvider.applySchedulers(), and
 * keeps no state.
 */
package app.api.impl;

import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;

import app.api.LoginApi;
import app.network.ApiClient;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import io.reactivex.Observable;

/**
 * 登录相关
 */
public class LoginRepository implements LoginApi {

    @Override
    public Observable<LoginResponse> login(LoginInfo info) {
        return ApiClient.getApiService().login(info)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }
}
