/*
 * Runs when a delay fires on the calling-wait screen. If the screen still exists and the response
 * holds users, it opens AnRecommendDialog with the list under the "data" extra. It finishes the
 * screen in every case.
 */
package app.callwait;

import android.content.Intent;

import in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.UserListResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class RecommendDialogDelayAction implements Consumer<Long> {
    public final CallingWait callingWait;
    public final UserListResponse response;

    public RecommendDialogDelayAction(CallingWait callingWait, UserListResponse response) {
        this.callingWait = callingWait;
        this.response = response;
    }

    @Override
    public void accept(Long aLong) {
        if (!callingWait.isDestroyed() && response.list != null && !response.list.isEmpty()) {
            Intent intent = new Intent(callingWait, AnRecommendDialog.class);
            // The cast requires response.list to be an ArrayList at runtime.
            intent.putParcelableArrayListExtra("data", (ArrayList) response.list);
            callingWait.startActivity(intent);
        }
        // Runs even when the list is null or empty or the activity is already destroyed.
        callingWait.finish();
    }
}
