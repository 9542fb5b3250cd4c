/*
 * Returns the text before the first hyphen of a country string, e.g. "CN-China" gives "CN"; null
 * or empty input gives null.
 */
package app.util;

import android.text.TextUtils;

/**
 * 国别码工具
 */
public class CountryCodeUtils {

    /**
     * 获取国家简称 如 中国 ： CN
     *
     * @param countryNameUri 国别码原始字符串
     * @return 国家简称
     */
    public static String getCountryCode(String countryNameUri) {
        if (TextUtils.isEmpty(countryNameUri)){
            return null;
        }
        String country = "";
        String[] countryArr = countryNameUri.split("-");
        // An input made only of hyphens splits into an empty array, so "" is returned instead.
        if (countryArr.length > 0) {
            country = countryArr[0];
        }
        return country;
    }
}
