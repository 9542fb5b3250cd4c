/*
 * Success consumer for the header list request that InfoEditPresenter.savePersonalInfo starts; it
 * hands the built list to the presenter, which forwards it to the view.
 */
package app.infoedit.presenter;

import in.evvelio.videochat.model.InfoEditHeaderBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public class HeaderListCallback implements Consumer<List<InfoEditHeaderBean>> {
    public final InfoEditPresenter presenter;

    public HeaderListCallback(InfoEditPresenter presenter){

        this.presenter = presenter;
    }
    @Override
    public void accept(List<InfoEditHeaderBean> list) {
        presenter.showHeaders(list);
    }
}
