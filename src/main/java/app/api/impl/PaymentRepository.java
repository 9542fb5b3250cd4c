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
import app.network.rx.SchedulerProvider;
import app.network.rx.SchedulerProvider2;
import app.util.AppInfo;
import u423c.u1241.u5e8_2;

public class PaymentRepository implements PaymentApi {

    @Override
    public u5e8_2<UPIResponse> getUpi(String upi) {
        // The link calls apply applySchedulers before transformer, the reverse of the other
        // methods in this class.
        return ApiClient.getApiService().linkUpi(new UPIlinkBean(upi))
                .ࡃ(SchedulerProvider.applySchedulers())
                .ࡃ(SchedulerProvider2.transformer());
    }

    @Override
    public u5e8_2<PaytmResponse> linkPaytm(PaytmlinkBean bean) {
        return ApiClient.getApiService().linkPaytm(bean)
                .ࡃ(SchedulerProvider.applySchedulers())
                .ࡃ(SchedulerProvider2.transformer());
    }

    @Override
    public u5e8_2<PaypalResponse> linkPaypal(PaypallinkBean bean) {
        return ApiClient.getApiService().linkPaypal(bean)
                .ࡃ(SchedulerProvider.applySchedulers())
                .ࡃ(SchedulerProvider2.transformer());
    }

    @Override
    public u5e8_2<UPIVerifyResponse> verifyUpi(String token) {
        // The verify and query calls use the transformer-then-schedulers order.
        return ApiClient.getApiService().verifyUpi(token)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<MoneyDetailResponse> getMoneyDetail(int page) {
        return ApiClient.getApiService().getMoneyDetail(page)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<DiamondGPStoreResponse> getDiamondStore() {
        return ApiClient.getApiService().getDiamondStore()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<PayOrderPatchResponse> patchPayOrder(String id, int status) {
        return ApiClient.getApiService().patchPayOrder(id, status)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<VerifyResponse> verifyPayment(String payData) {
        // Add the device serial to the payload; send it unchanged if it is not valid JSON
        JSONObject object = null;
        try {
            // If parsing throws, object stays null and the raw payData is sent without the serial.
            object = new JSONObject(payData);
            object.put("serial", AppInfo.serial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When parsing succeeds, the re-serialized JSON is sent. Key order and formatting may
        // differ from payData.
        return ApiClient.getApiService().verifyPayment(object!=null?object.toString():payData)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<ContactResponse> getContact() {
        return ApiClient.getApiService().getContact()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }
}
