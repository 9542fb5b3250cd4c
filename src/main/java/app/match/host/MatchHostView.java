/*
 * Screen contract that the presenter and its consumers call back into for host results, profile
 * info, countdown updates, timeout and errors.
 */
package app.match.host;

import in.evvelio.videochat.model.MatchHostResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;

public interface MatchHostView {

    void showMatchHost(MatchHostResponse response);

    void setPresenter(MatchHostPresenter presenter);

    void showPersonalInfo(PersonalInfoResponse personalInfoResponse);

    void updateCountdown(int count);

    void showTimeout();

    void showInfoError();

    void showErrorMessage(String msg);
}
