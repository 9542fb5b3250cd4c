package app.api;

import in.evvelio.videochat.model.SettingsListBean;

import java.util.List;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 设置接口
 */
public interface SettingsApi {
    u5e8_2<ApiResult> logout();

    u5e8_2<ApiResult> updateSetting(final int i);

    u5e8_2<List<SettingsListBean>> getSettingsList();

    /**
     * Privacy and mute are each set by an int value.
     */
    u5e8_2<ApiResult> setPrivacy(final int newValue);

    u5e8_2<ApiResult> setMute(final int newValue);
}
