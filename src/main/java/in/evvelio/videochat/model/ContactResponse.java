package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Contact details; facebook_page_id fills facebookPageId, and the other keys match the field
 * names.
 */
public class ContactResponse {

    public String bbm;
    public String phone;
    public String email;
    public String facebook;
    @SerializedName("facebook_page_id")
    public String facebookPageId;
}
