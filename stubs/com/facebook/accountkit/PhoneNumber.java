/* Stand-in for Facebook Account Kit's PhoneNumber (the service was shut down in 2020 and the SDK
 * is not served). */
package com.facebook.accountkit;

public final class PhoneNumber {

    private final String countryCode;
    private final String phoneNumber;

    public PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The number in international form, "+" country code and number. */
    @Override
    public String toString() {
        return "+" + countryCode + phoneNumber;
    }
}
