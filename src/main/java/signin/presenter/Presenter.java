/*
 * Operations the sign-in view can ask of its presenter: three loads and teardown.
 */
package signin.presenter;

public interface Presenter {

    void onDestroy();

    void loadUserInfo();

    void loadPrizeWheel();

    void loadCheckInConfig();

}
