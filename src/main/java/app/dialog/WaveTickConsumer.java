/*
 * Receives each tick from an RxJava stream and advances the wave view by calling WaveView.onTick.
 * The emitted value is ignored.
 */
package app.dialog;

import in.evvelio.videochat.widgets.WaveView;

import io.reactivex.functions.Consumer;

public class WaveTickConsumer implements Consumer<Long> {
    public final WaveView waveView;

    public WaveTickConsumer(WaveView waveView) {
        this.waveView = waveView;
    }

    public void accept(Long aLong) {
        WaveView.onTick(this.waveView);
    }
}
