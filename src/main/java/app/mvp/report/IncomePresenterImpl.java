/*
 * Fetches the fragment's data from HostIncomeRepository: loadIncome calls getHostIncomeDetail and
 * loadCallChat calls getHostIncome, each with the day string. Each result first goes to
 * reportHostIncome, tagged "income" or "callchat", and is then passed through
 * SchedulerProvider.ioScheduler to the view's showIncome. Errors go to a subscriber that calls the
 * view's onError, and every subscription is handed to addSubscription.
 */
package app.mvp.report;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.IncomeApi;
import app.api.impl.HostIncomeRepository;
import app.http.rx.SchedulerProvider;

import app.module.core.ui.mvp.base.BasePresenter;

public class IncomePresenterImpl extends BasePresenter<IncomeView> implements IncomePresenter{

    public IncomeApi mApi;

    public IncomePresenterImpl(@NonNull IncomeView view) {
        super(view);
        mApi = new HostIncomeRepository();
        // This call is what fills the fragment's mPresenter.
        getView().setPresenter(this);
    }

    @Override
    public void loadCallChat(Context context, String month) {
        addSubscription(mApi.getHostIncome(month)
                .doOnNext(income-> mApi.reportHostIncome("callchat",month,income))
                .compose(SchedulerProvider.ioScheduler())
                .subscribe(income-> getView().showIncome(income,month)
                        ,new CallChatErrorSubscriber(this)));
    }

    @Override
    public void loadIncome(Context context, String month) {
        addSubscription(mApi.getHostIncomeDetail(month)
                .doOnNext(income-> mApi.reportHostIncome("income",month,income))
                .compose(SchedulerProvider.ioScheduler())
                .subscribe(income-> getView().showIncome(income,month)
                        ,new IncomeErrorSubscriber(this)));
    }
}
