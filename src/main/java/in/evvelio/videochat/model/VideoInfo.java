/*
 * Describes one video with its owner's aid, name and head, a price, and paid, like and follow
 * flags.
 */
package in.evvelio.videochat.model;

public class VideoInfo {
    public String aid;
    public String name;
    public String head;
    public String url;
    public String image;
    public int price;
    public boolean paid;
    public int status;

    /**
     * 是否点赞
     */
    public boolean is_like;

    public boolean isFollowed;


}
