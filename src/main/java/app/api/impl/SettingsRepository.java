/*
 * Implements SettingsApi. Four methods forward logout or a setting change to the API service with
 * the usual two transformers. getSettingsList builds the settings entries locally: it first
 * switches the app Resources to the stored language, then filters and decorates entries from a
 * string array using stored preferences and UserManager. That list is computed at call time and
 * wrapped with Observable.just, so later preference changes do not reach it.
 */
package app.api.impl;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.SettingsListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.user.UserManager;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import app.util.LaunchHelper;
import app.util.PreferenceUtils;
import io.reactivex.Observable;

public class SettingsRepository implements app.api.SettingsApi {

    @Override
    public Observable<ApiResult> logout() {
        return ApiClient.getApiService().logout()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ApiResult> updateSetting(int settingContentFlag) {
        // updateSetting is sent as setRandomCall, with the int passed through and no range check.
        return ApiClient.getApiService().setRandomCall(settingContentFlag)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<List<SettingsListBean>> getSettingsList() {
        // is_ar takes precedence: when it is true the language is Arabic, whatever
        // setting_language_code holds.
        boolean isAr = PreferenceUtils.getBoolean(App.getInstance(), "is_ar", false);
        Resources resources = App.getInstance().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Apply the chosen app language before reading the localized list
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        if (isAr) {
            // Only the language comes from preferences; country and variant are copied from
            // LaunchHelper.getLocale(). For example, a stored "tr" with a launch locale of en_IN
            // gives tr_IN.
            locale = new Locale("ar", LaunchHelper.getLocale().getCountry(), LaunchHelper.getLocale().getVariant());
        } else {
            String lg_code = PreferenceUtils.getString(App.getInstance(), "setting_language_code", "en");
            locale = new Locale(lg_code, LaunchHelper.getLocale().getCountry(), LaunchHelper.getLocale().getVariant());
        }
        configuration.setLocale(locale);

        // updateConfiguration changes the shared application Resources, so the new locale stays in
        // effect for later lookups elsewhere in the app, not just for the array read below.
        resources.updateConfiguration(configuration, displayMetrics);

        List<SettingsListBean> settingsList = new ArrayList<>();
        String[] setting_list = App.getInstance().getResources().getStringArray(R.array.settings_list);
        for (int i = 0; i < setting_list.length; i++) {
            SettingsListBean bean = new SettingsListBean();
            bean.title = SC.ᮏ(setting_list[i]);
            // type is the index in the full array, not in the returned list, so skipped entries
            // leave gaps: if entry 1 is dropped, the entries after it keep types 2, 3 and so on.
            bean.type = i;
            // The creator entry is always left out, and the accept-book entry is left out for
            // female users. Every other entry reaches the else branch and is added.
            if (TextUtils.equals(bean.title, SC.ⲱ(R.string.str_setting_creator))
                    || (UserManager.getManager().isFemale()
                        && TextUtils.equals(bean.title, SC.ⲱ(R.string.str_setting_accept_book)))) {

            } else {
                if (TextUtils.equals(bean.title, SC.ⲱ(R.string.str_setting_language))) {
                    String lg_code = PreferenceUtils.getString(App.getInstance(), "setting_language_code", "en");
                    // The subtitle follows setting_language_code only, not is_ar. "ar" and "tr"
                    // get their own labels, and any other code, including the default "en", shows
                    // the English label.
                    if (TextUtils.equals("ar", lg_code)) {
                        bean.subTitle = SC.ⲱ(R.string.str_ar);
                    } else if (TextUtils.equals("tr", lg_code)) {
                        bean.subTitle = SC.ⲱ(R.string.str_tr);
                    } else {
                        bean.subTitle = SC.ⲱ(R.string.str_en);
                    }
                } else if (TextUtils.equals(bean.title, SC.ⲱ(R.string.str_setting_accept_book))) {
                    bean.hasSwitch = true;
                    // The switch defaults to on when is_accept_host_call has never been stored.
                    bean.isCheck = PreferenceUtils.getBoolean("is_accept_host_call", true);
                }
                settingsList.add(bean);
            }
        }

        return Observable.just(settingsList);
    }

    @Override
    public Observable<ApiResult> setPrivacy(int private_status) {
        return ApiClient.getApiService().setAcceptVoice(private_status)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ApiResult> setMute(int is_mute) {
        return ApiClient.getApiService().setAcceptTalk(is_mute)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }
}
