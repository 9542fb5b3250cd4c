/*
 * Dismisses the held dialog when any value is emitted; the value itself is ignored.
 */
package app.ui.mvp.me.record;

import androidx.fragment.app.DialogFragment;

import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;
import io.reactivex.functions.Consumer;

public class DismissDialogConsumer implements Consumer<Long> {

    public final VideoRecord record;
    public final DialogFragment dialog;

    public DismissDialogConsumer(VideoRecord record, DialogFragment dialog) {
        this.record = record;
        this.dialog = dialog;
    }

    @Override
    public void accept(Long aLong) {
        dialog.dismiss();
    }

}
