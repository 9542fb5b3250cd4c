/*
 * When the record button reports that recording has ended, it shows the preview controls, stops
 * recording, and then schedules the record screen to finish after a delay, in that order.
 */
package app.ui.mvp.me.record;

import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;
import in.evvelio.videochat.widgets.RecordBtn;

public class RecordButtonListener implements RecordBtn.RecordListener {
    public final VideoRecord record;

    public RecordButtonListener(VideoRecord record){this.record = record;}

    @Override
    public void onRecordEnd() {
        VideoRecord.accessShowPreviewControls(this.record);
        this.record.stopRecording();
        VideoRecord.accessFinishRecordAfterDelay(this.record);
    }
}
