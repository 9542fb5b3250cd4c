/*
 * Fetches call records for its view through a ChatRepository and registers itself as the view's
 * presenter on construction. loadData calls hideLoading and then fetches page 1 as a first page,
 * while loadPage fetches any page as a later one. Each subscription is tracked through
 * addSubscription.
 */
package app.ui.msg;

import androidx.annotation.NonNull;

import app.api.CallApi;
import app.api.impl.ChatRepository;
import app.module.core.ui.mvp.base.BasePresenter;

public class CallsRecordPresenter extends BasePresenter<CallsRecordView>
        implements RecordPresenter{

    public final CallApi mApi;

    public CallsRecordPresenter(@NonNull CallsRecordView view) {
        super(view);
        mApi = new ChatRepository();
        getView().setPresenter(this);
    }

    @Override
    public void loadData() {
        getView().hideLoading();
        addSubscription(mApi.getCallsRecord(1).subscribe(callsRecordResponse -> {
            getView().showRecords(true, callsRecordResponse);
        }, new CallsRecordLoadErrorCallback(this)));
    }

    @Override
    public void loadPage(int page) {
        addSubscription(mApi.getCallsRecord(page).subscribe(callsRecordResponse -> {
            getView().showRecords(false, callsRecordResponse);
        }, new CallsRecordErrorCallback(this)));
    }
}
