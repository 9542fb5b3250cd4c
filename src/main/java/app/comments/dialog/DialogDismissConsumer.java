/*
 * Dismisses the stored DialogFragment whenever a Long value arrives, whatever that value is, so it
 * can be subscribed to a timed Long stream.
 */
package app.comments.dialog;

import androidx.fragment.app.DialogFragment;

import in.evvelio.videochat.activity.mvp.main.home.comments.CommentsDialog;

import io.reactivex.functions.Consumer;

public class DialogDismissConsumer implements Consumer<Long> {

    public final CommentsDialog dialog;

    public final DialogFragment fragment;

    public DialogDismissConsumer(CommentsDialog dialog, DialogFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        fragment.dismiss();
    }
}
