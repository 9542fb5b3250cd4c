/*
 * Lists the calls MeFragment must accept from its presenter: personal-info and custom-id results,
 * follow and block status by int, error text, and loading show and hide; the BaseView type
 * argument makes setPresenter take a MeView2.
 */
package app.me.click;

import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;

import app.module.core.ui.mvp.base.BaseView;

/**
 * 功能：MeFragment所需实现的接口
 */
public interface MeView extends BaseView<MeView2> {

    void showPersonalInfo(PersonalInfoResponse response);

    void showCustomId(CustomIdResponse response);

    void setFollowStatus(int status);

    void setBlockStatus(int status);

    void onError(String text);

    void showLoading();

    void hideLoading();
}
