/*
 * Plain holder for a country's name, code and phone value, with getters, setters and a readable
 * toString.
 */
package in.evvelio.videochat.model;

/**
 * 国家
 */

public class CountryBean {
    public String countryName;
    public String countryCode;
    public String countryPhone;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryPhone() {
        return countryPhone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryPhone(String countryPhone) {
        this.countryPhone = countryPhone;
    }

    /**
     * Each string is wrapped in single quotes, so a null field prints as 'null' and looks the same
     * as the literal text null. Example: a name of India with a null code gives
     * countryName='India', countryCode='null'.
     */
    @Override
    public String toString() {
        return "CountryBean{" +
                "countryName='" + countryName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryPhone='" + countryPhone + '\'' +
                '}';
    }
}
