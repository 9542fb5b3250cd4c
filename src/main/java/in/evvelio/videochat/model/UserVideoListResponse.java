/*
 * Holds one page of a user's videos. nextPage, read from next_page, says whether more pages
 * follow.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserVideoListResponse {

    /**
     * list : [{"vid":"vi1000010004","url":"/video/video/20190221/155055339923830082.mp4","image":"/video/image/20190221/155055339923830082.jpg"}]
     */

    public List<UserVideoResponse> list;

    @SerializedName("next_page")
    public boolean nextPage;
}
