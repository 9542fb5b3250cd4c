/*
 * One entry with picture, title, body, url and mtime, all kept as strings.
 */
package in.evvelio.videochat.model;

public class Officialbean {
    public String picture;
    public String title;
    public String body;
    public String url;
    public String mtime;

}
