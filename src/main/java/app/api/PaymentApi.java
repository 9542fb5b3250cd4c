/*
 * Declares the payment requests, each returning an RxJava Observable of its own response model.
 * They link Paypal and Paytm accounts from request beans and verify a UPI value passed as
 * payPalStr and a purchase token. They patch a pay order by timeStamp and balance, and read
 * contacts, the diamond store, a user's UPI data and paged money details.
 */
package app.api;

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
import in.evvelio.videochat.model.VerifyResponse;

import io.reactivex.Observable;

/**
 * 支付API
 */
public interface PaymentApi {
    Observable<PaypalResponse> linkPaypal(final PaypallinkBean bean);

    Observable<PaytmResponse> linkPaytm(final PaytmlinkBean bean);

    Observable<UPIVerifyResponse> verifyUpi(final String payPalStr);

    Observable<ContactResponse> getContact();

    Observable<VerifyResponse> verifyPayment(final String purchaseToken);

    Observable<PayOrderPatchResponse> patchPayOrder(final String timeStamp, final int balance);

    Observable<DiamondGPStoreResponse> getDiamondStore();

    Observable<UPIResponse> getUpi(final String userId);

    Observable<MoneyDetailResponse> getMoneyDetail(final int page);
}
