/*
 * Presenter that loads the user's own info and the gift system through UserApi, sending each
 * result to PersonalInfoView through callback objects, and turns a payment-return Intent into a
 * gold update or an error. Subscriptions are handed to the base presenter with addSubscription.
 * The constructor registers the presenter with the view before any load is called.
 */
package app.mvp.wallet;

import android.content.Intent;
import android.text.TextUtils;

import app.api.UserApi;
import app.api.impl.UserRepository;
import app.analytics.AnalyticsManager;

import app.module.core.ui.mvp.base.BasePresenter;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoView> implements PersonalInfoPresenter {
    public UserApi model;

    public PersonalInfoPresenterImpl(PersonalInfoView view) {
        super(view);
        model = new UserRepository();
        getView().setPresenter(this);
    }

    @Override
    public void getMyInfo() {
        addSubscription(model.fetchMyInfo().subscribe(
                response -> {
                    getView().showPersonalInfo(response);
                },
                new MyInfoErrorCallback(this)
        ));
    }

    @Override
    public void handlePayResult(Intent intent) {
        // The Intent needs a data URI with at least one path segment; otherwise onError gets an
        // empty message and no analytics event is logged.
        if (intent == null || intent.getData() == null || intent.getData().getPathSegments() == null || intent.getData().getPathSegments().isEmpty()) {
            getView().onError("");
            return;
        }
        String result = intent.getData().getQueryParameter("result");
        String msg = intent.getData().getQueryParameter("msg");
        String type = intent.getData().getQueryParameter("type");
        String gold_str = intent.getData().getQueryParameter("gold");
        // Only the exact value success takes this branch; a missing result goes to the error
        // branch. For example, result=success&type=card&gold=100 logs evvelio_pay_success_card and
        // shows 100.
        if (TextUtils.equals(result, "success")) {
            AnalyticsManager.getInstance().onEvent(String.format("evvelio_pay_success_%s", type));
            getView().showGold(Integer.parseInt(gold_str));
        } else {
            // The type is formatted in even when absent, so a missing type logs
            // evvelio_pay_error_null.
            AnalyticsManager.getInstance().onEvent(String.format("evvelio_pay_error_%s", type));
            getView().onError(msg);
        }
    }

    @Override
    public void loadGiftSystem() {
        addSubscription(model.getGiftSystem().subscribe(
                new GiftSystemSuccessCallback(this),
                new GiftSystemErrorCallback(this)
        ));
    }
}
