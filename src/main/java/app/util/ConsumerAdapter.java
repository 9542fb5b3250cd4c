/*
 * RxJava consumer that ignores each emitted Long and forwards the tick to
 * MatchHostPresenter.onTick with the held presenter.
 */
package app.util;

import io.reactivex.functions.Consumer;

public class ConsumerAdapter implements Consumer<Long> {

    public final MatchHostPresenter presenter;

    public ConsumerAdapter(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        MatchHostPresenter.onTick(presenter);
    }
}
