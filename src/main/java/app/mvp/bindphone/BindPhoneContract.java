/*
 * Operations the bind-phone presenter offers: binding a verified phone number and loading config.
 */
package app.mvp.bindphone;

public interface BindPhoneContract {

    void bindPhone(String token, String phoneNumber);

    void loadConfig();
}
