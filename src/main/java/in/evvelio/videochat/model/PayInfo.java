/*
 * Plain holder with text fields, a url_type code and a limit list of strings.
 */
package in.evvelio.videochat.model;

import java.util.List;

public class PayInfo {
    public String name;
    public String param;
    public String bound;
    public String pic;
    public String desc;
    public int url_type;
    public List<String> limit;

}
