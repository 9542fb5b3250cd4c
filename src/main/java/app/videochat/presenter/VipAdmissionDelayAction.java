/*
 * Runs when a delay fires and shows the SVIP admission view on the video chat activity. A female
 * current user sees the remote user's head, name and rid. Anyone else sees their own head, name
 * and rid. In both cases the text comes from SC.ᘣ, given the an_msg_play_gif resource and the rid
 * as a string.
 */
package app.videochat.presenter;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.widgets.SVipAdmissionView;

import app.user.UserManager;

import io.reactivex.functions.Consumer;

public class VipAdmissionDelayAction implements Consumer<Long> {
    public final BaseVideoChatActivity activity;
    public final UserInfoResponse userInfo;
    public VipAdmissionDelayAction(BaseVideoChatActivity activity, UserInfoResponse userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void accept(Long aLong) {
        // The timer value is ignored; only the current user's gender picks whose details are
        // shown.
        if (UserManager.getManager().isFemale()) {
            SVipAdmissionView view = BaseVideoChatActivity.getSvipAdmissionView(activity);
            // userInfo must be non-null on this branch, since its head, name and rid are read
            // directly.
            view.show(userInfo.head, userInfo.name, SC.ᘣ(R.string.an_msg_play_gif, "" + userInfo.rid));
        } else {
            // Uses the signed-in user's own head, name and rid from UserManager instead of the
            // remote user's.
            BaseVideoChatActivity.getSvipAdmissionView(activity).show(UserManager.getManager().getHead(), UserManager.getManager().getUserName(), SC.ᘣ(R.string.an_msg_play_gif, "" + UserManager.getManager().getRid()));
        }
    }
}
