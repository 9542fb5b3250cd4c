/*
 * Contract for the match-host presenter that MatchHostView receives through setPresenter.
 */
package app.match.host;

public interface MatchHostPresenter {
    void fetchMyInfo();

    void onDestroy();

    void getMatchHost();

    void exitMatch();

    void stopMatching();
}
