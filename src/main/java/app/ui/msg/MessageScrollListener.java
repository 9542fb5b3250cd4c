/*
 * Shows or hides the message fragment's custom view as the list scrolls, animating it in once
 * scrolling stops and out as soon as a drag begins. The settling state after a fling changes
 * nothing, so the view stays hidden until the list comes to rest.
 */
package app.ui.msg;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.activity.mvp.msg.MessageFragment;

public class MessageScrollListener extends RecyclerView.OnScrollListener {

    public final MessageFragment messageFragment;

    public MessageScrollListener(MessageFragment fragment) {
        messageFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            messageFragment.showWithAnimation(MessageFragment.getCustomView(messageFragment));
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            messageFragment.hideWithAnimation(MessageFragment.getCustomView(messageFragment));
        }
    }
}
