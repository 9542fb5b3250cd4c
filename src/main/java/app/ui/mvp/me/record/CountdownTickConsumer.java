/*
 * Handles each countdown tick: it shows 3 minus the tick number, so ticks 0, 1 and 2 display 3, 2
 * and 1.
 */
package app.ui.mvp.me.record;

import android.view.View;

import app.util.ViewUtils;
import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;
import io.reactivex.functions.Consumer;

public class CountdownTickConsumer implements Consumer<Long> {
    public final VideoRecord record;
    public CountdownTickConsumer(VideoRecord record){
        this.record = record;
    }
    @Override
    public void accept(Long aLong) {
        ViewUtils.setText(VideoRecord.accessCountDownText(record), ""+(3-aLong));
        // At tick 3 the text "0" is set and then hidden at once, recording starts, and the record
        // button begins showing its progress text.
        if(aLong > 2){
            ViewUtils.setVisibility(VideoRecord.accessCountDownText(record), View.GONE);
            this.record.startRecording();
            this.record.recordButton.setShowProgressText(true);
        }
    }
}
