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

import u423c.u1241.u5e8_2;

/**
 * 支付API
 */
public interface PaymentApi {
    u5e8_2<PaypalResponse> linkPaypal(final PaypallinkBean bean);

    u5e8_2<PaytmResponse> linkPaytm(final PaytmlinkBean bean);

    /**
     * The argument is the string to be verified.
     */
    u5e8_2<UPIVerifyResponse> verifyUpi(final String payPalStr);

    u5e8_2<ContactResponse> getContact();

    /**
     * Verifies a purchase using its purchase token.
     */
    u5e8_2<VerifyResponse> verifyPayment(final String purchaseToken);

    /**
     * Sends a balance for the order identified by timeStamp.
     */
    u5e8_2<PayOrderPatchResponse> patchPayOrder(final String timeStamp, final int balance);

    u5e8_2<DiamondGPStoreResponse> getDiamondStore();

    /**
     * Fetches the UPI details of the given user.
     */
    u5e8_2<UPIResponse> getUpi(final String userId);

    /**
     * page selects which page of money details is returned.
     */
    u5e8_2<MoneyDetailResponse> getMoneyDetail(final int page);
}
