/*
 * Carries profile fields for upload, including a banner array. languageCode travels under the key
 * translate_id, as in UserInfoResponse.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class UploadInfo {
    public String head;
    public int gender;
    public String name;
    public String desc;
    public String birthday;
    public String[]  banner;
    public String country;
    public String city;
    public String phone;

    @SerializedName("translate_id")
    public String languageCode;


}
