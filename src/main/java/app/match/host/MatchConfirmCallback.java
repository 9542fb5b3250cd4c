/*
 * Handles the two-way choice shown with a matched host: on calls that host, off drops it and
 * starts a new match.
 */
package app.match.host;

import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.MatchHostResponse;
import in.evvelio.videochat.model.VChatMsg;

import app.analytics.AnalyticsManager;
import app.dialog.DialogHelper;
import app.user.UserManager;

public class MatchConfirmCallback implements DialogHelper.ToggleCallback {

    public final AnQuickMatch quickMatch;
    public final MatchHostResponse hostResponse;

    public MatchConfirmCallback(AnQuickMatch quickMatch, MatchHostResponse hostResponse) {
        this.quickMatch = quickMatch;
        this.hostResponse = hostResponse;
    }

    @Override
    public void onToggled(boolean isOn) {
        // Set first because MatchDismissListener sends its scene request only while this flag is
        // false, so choosing to call skips that request.
        quickMatch.setDialogShowing(isOn);
        if (isOn) {
            AnalyticsManager.getInstance().onEvent("evvelio_match_success_call_click");
            final VChatMsg chatMsg = new VChatMsg();
            chatMsg.aid = hostResponse.aid;
            chatMsg.name = hostResponse.name;
            chatMsg.type = 0;
            chatMsg.fromType = 1;
            chatMsg.isSelfCaller = true;
            chatMsg.gender = 2;
            chatMsg.fromRecommend = true;
            // timestamp is the current time minus UserManager's login time, not an absolute time.
            chatMsg.timestamp = System.currentTimeMillis() - UserManager.getManager().getLoginTime();

            CallingWait.startCallWaitActivity(quickMatch, chatMsg, false);
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_match_success_match_new_click");
            quickMatch.mPresenter.exitMatch();
            // The presenter exits the current match before a new match is triggered, so a fetched
            // host's cancel request goes out first.
            quickMatch.triggerMatchClick();
        }
    }
}
