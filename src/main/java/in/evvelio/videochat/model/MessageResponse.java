/*
 * One page of conversation rows plus official, calls and unread counters, and a next_page flag for
 * paging.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    public int official;
    public int calls;
    public int unread;
    public List<MessageListBean> list;
}
