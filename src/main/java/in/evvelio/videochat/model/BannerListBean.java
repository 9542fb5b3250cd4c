/*
 * Serializable banner entry with image, integer type and url, mapped by field name.
 */
package in.evvelio.videochat.model;

import java.io.Serializable;

public class BannerListBean implements Serializable {

    public String image;
    public int type;
    public String url;

}
