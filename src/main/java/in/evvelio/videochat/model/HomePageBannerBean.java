package in.evvelio.videochat.model;

/**
 * Home page banner with image, integer type and url, mapped by name.
 */
public class HomePageBannerBean {

    public String image;
    public int type;
    public String url;

}
