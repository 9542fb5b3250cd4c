/*
 * Presenter operations the login view calls: starting a login by type, forwarding activity
 * results, and teardown.
 */
package app.client.core.ui.mvp.login;

import android.content.Intent;

public interface LoginContract {

    void login(int loginType, LoginProcess loginProcess);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
