/*
 * Receives the reason picked in a report dialog and opens a call with it, passing the current
 * user's id, the page's aid and the reason as subId.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;

import app.dialog.DialogHelper.ReportCallback;
import app.user.UserManager;

public class HomeSearchCallback implements ReportCallback {

    public final HomePage page;

    public HomeSearchCallback(HomePage page) {
        this.page = page;
    }

    @Override
    public void onReasonSelected(String reason) {
        // A null presenter makes the pick a no-op.
        if (HomePage.getPresenter(page) != null) {
            HomePage.getPresenter(page).
                    openCall(page, UserManager.getManager().getUserId(), HomePage.getAid(page), reason);
        }
    }
}
