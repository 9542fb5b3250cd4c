/*
 * View contract for the main screen's presenter: each show method hands one server response to the
 * UI, and showCallResult reports a call attempt as a free flag, a message, a detail and an error
 * code.
 */
package app.main.listeners;

import in.evvelio.videochat.model.CustomeConfigResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.UnReadResponse;
import in.evvelio.videochat.model.UpdateInfo;
import in.evvelio.videochat.model.UserListResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface MainView extends LoadingView<MainPresenterActions> {

  void showUnRead(UnReadResponse obj);

  void showConfig(CustomeConfigResponse body);

  void showUpdateInfo(UpdateInfo body);

  void showPersonalInfo(PersonalInfoResponse info);


  void showUserList(UserListResponse response);

  void showCallResult(boolean free, String message, String detail, int generalError);
}
