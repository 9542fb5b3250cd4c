/*
 * RxJava consumer that passes each CustomIdResponse, unchanged, to the presenter's view through
 * showCustomId; it holds no state besides that presenter.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;
import in.evvelio.videochat.model.CustomIdResponse;

import io.reactivex.functions.Consumer;

public class CustomIdConsumer implements Consumer<CustomIdResponse> {
    
    public final MePresenter presenter;
    
    public CustomIdConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void accept(CustomIdResponse bean) {
        this.presenter.getView().showCustomId(bean);
    }
}
