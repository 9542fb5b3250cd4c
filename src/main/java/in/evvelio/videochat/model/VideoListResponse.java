/*
 * Holds one page of videos as VideoResponse items. nextPage, read from next_page, tells whether to
 * request another page.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse {

    /**
     * list : [{"aid":"B0006","name":" Q B M","vid":"vi1000040013","url":"/video/video/20190516/15577323976768392084.mp4","image":"/video/image/20190516/15577323976768392084.jpg","head":"/video/image/20190412/15548651666751536652.jpg","is_like":true,"like":1}]
     */

    public List<VideoResponse> list;

    @SerializedName("next_page")
    public boolean nextPage;


}
