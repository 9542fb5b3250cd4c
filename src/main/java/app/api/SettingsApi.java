/*
 * Declares settings requests, each as an Observable: logout, updating a setting by int, reading
 * the settings list, and setting privacy and mute from int values.
 */
package app.api;

import in.evvelio.videochat.model.SettingsListBean;

import java.util.List;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 设置接口
 */
public interface SettingsApi {
    Observable<ApiResult> logout();

    Observable<ApiResult> updateSetting(final int i);

    Observable<List<SettingsListBean>> getSettingsList();

    Observable<ApiResult> setPrivacy(final int newValue);

    Observable<ApiResult> setMute(final int newValue);
}
