/*
 * One page of Officialbean entries with a next_page flag for loading more.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficialResponse {
    public List<Officialbean> list;
    @SerializedName("next_page")
    public boolean nextPage;

}
