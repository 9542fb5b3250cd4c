/*
 * Callbacks a message presenter receives for status changes, resume and destroy.
 */
package app.ui.msg;

public interface MsgPresenterLifecycle {
    void onStatusChanged(int status);
    void onResume();
    void onDestroy();
}
