package in.evvelio.videochat.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the runtime computes one from the class
 * shape.
 */
public class VideoResponse implements Serializable {
    /**
     * aid : B0006
     * name :  Q B M
     * vid : vi1000040013
     * url : /video/video/20190516/15577323976768392084.mp4
     * image : /video/image/20190516/15577323976768392084.jpg
     * head : /video/image/20190412/15548651666751536652.jpg
     * is_like : true
     * like : 1
     */

    public String aid;
    public String name;
    public String vid;
    public String url;
    public String image;
    public String head;
    public boolean is_like;
    public int like;
}
