/*
 * Bridges the call-type dialog and the home page. The dialog first reports the chosen type, which
 * is stored on the home page, and then asks for a call to start, which reads that type back. A
 * call goes ahead only when the stored type is not -1. It packs the home page's aid, call type,
 * name and gender into a VChatMsg and opens the calling wait screen.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.VChatMsg;

import app.dialog.DialogHelper.CallTypeCallback;
import app.user.UserManager;
import app.util.ToastUtil;
import app.analytics.AnalyticsManager;
import in.evvelio.videochat.R;

public class HomePageCallListener implements CallTypeCallback {

    public final HomePage homePage;

    public HomePageCallListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onCallTypeChosen(int type) {
        HomePage.setCallType(homePage, type);
    }

    @Override
    public boolean startCall() {
        // A stored type of -1 ends here with a toast and false, so nothing is sent and no screen
        // opens.
        if (HomePage.getCallType(homePage) == -1) {
            ToastUtil.show(R.string.homepage_call_unavailable);
            return false;
        }
        AnalyticsManager.getInstance().onEvent("evvelio_chat_request_chat_start");
        VChatMsg vChatMsg = new VChatMsg();
        vChatMsg.isSelfCaller = true;
        vChatMsg.aid = HomePage.getAid(homePage);
        vChatMsg.type = HomePage.getCallType(homePage);
        vChatMsg.name = HomePage.getUserInfo(homePage).name;
        vChatMsg.gender = HomePage.getUserInfo(homePage).gender;
        // This is milliseconds elapsed since login, not wall-clock time. For example, a call
        // placed 90000 ms after login carries 90000.
        vChatMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getLoginTime();
        // The last argument is true only when the profile's virtual_online is exactly 1; 0, 2 or
        // any other value gives false.
        CallingWait.startCallWaitActivity(homePage, vChatMsg, HomePage.getUserInfo(homePage).virtual_online == 1);
        return true;
    }
}
