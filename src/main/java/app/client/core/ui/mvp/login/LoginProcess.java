/*
 * A pluggable login method: it runs with a callback and is sent the activity results and teardown.
 */
package app.client.core.ui.mvp.login;

import android.content.Intent;

public interface LoginProcess {

    void login(LoginCallback callback);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
