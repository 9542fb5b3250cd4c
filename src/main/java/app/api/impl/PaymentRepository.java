/*
 * Implements PaymentApi by mapping each payment, wallet and store query to one request on the
 * shared API service, wrapped with the two scheduler transformers. getUpi wraps its string in a
 * UPIlinkBean, and verifyPayment edits its JSON payload to add a serial field before sending; the
 * other methods forward their arguments unchanged. The class holds no state, so any instance
 * behaves the same.
 */
package app.api.impl;

import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.model.DiamondGPStoreResponse;
import in.evvelio.videochat.model.MoneyDetailResponse;
import in.evvelio.videochat.model.PayOrderPatchResponse;
import in.evvelio.videochat.model.PaypalResponse;
import in.evvelio.videochat.model.PaypallinkBean;
import in.evvelio.videochat.model.PaytmResponse;
import in.evvelio.videochat.model.PaytmlinkBean;
import in.evvelio.videochat.model.UPIResponse;
import in.evvelio.videochat.model.UPIVerifyResponse;
import in.evvelio.videochat.model.UPIlinkBean;
import in.evvelio.videochat.model.VerifyResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.PaymentApi;
import app.network.ApiClient;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import app.util.AppInfo;
import io.reactivex.Observable;

public class PaymentRepository implements PaymentApi {

    @Override
    public Observable<UPIResponse> getUpi(String upi) {
        // getUpi, linkPaytm and linkPaypal apply SchedulerProvider.applySchedulers() before
        // SchedulerProvider2.transformer(), the reverse of the other methods in this class; keep
        // that in mind when moving code between them.
        return ApiClient.getApiService().payWithUpi(new UPIlinkBean(upi))
                .compose(SchedulerProvider.applySchedulers())
                .compose(SchedulerProvider2.transformer());
    }

    @Override
    public Observable<PaytmResponse> linkPaytm(PaytmlinkBean bean) {
        return ApiClient.getApiService().payWithPaytm(bean)
                .compose(SchedulerProvider.applySchedulers())
                .compose(SchedulerProvider2.transformer());
    }

    @Override
    public Observable<PaypalResponse> linkPaypal(PaypallinkBean bean) {
        return ApiClient.getApiService().payWithPaypal(bean)
                .compose(SchedulerProvider.applySchedulers())
                .compose(SchedulerProvider2.transformer());
    }

    @Override
    public Observable<UPIVerifyResponse> verifyUpi(String token) {
        return ApiClient.getApiService().verifyUpi(token)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<MoneyDetailResponse> getMoneyDetail(int page) {
        return ApiClient.getApiService().getStatement(page)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<DiamondGPStoreResponse> getDiamondStore() {
        return ApiClient.getApiService().getGoodsList()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<PayOrderPatchResponse> patchPayOrder(String id, int status) {
        // id and status go to the service unchanged; no range or format check on either is done
        // here.
        return ApiClient.getApiService().patchPayOrder(id, status)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<VerifyResponse> verifyPayment(String payData) {
        // Add the device serial to the payload; send it unchanged if it is not valid JSON
        JSONObject object = null;
        try {
            // When parsing succeeds, the request body comes from toString() rather than payData,
            // so it is compact JSON with serial added: for example '{ "sku": 1 }' is sent as
            // '{"sku":1,"serial":...}', and the original whitespace is lost.
            object = new JSONObject(payData);
            object.put("serial", AppInfo.serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getApiService().verifyGooglePay(object!=null?object.toString():payData)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ContactResponse> getContact() {
        // The contact details come from the service method getCustomInfo, which differs in name
        // from this method.
        return ApiClient.getApiService().getCustomInfo()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }
}
