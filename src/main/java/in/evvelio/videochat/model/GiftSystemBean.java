/*
 * Gift item from the server plus client-side state: a selection flag, download status and list
 * position. gnum fills number and name fills giftShowName; other fields use their own names.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class GiftSystemBean {

    public int rid;
    public int price;
    public String gicon;
    public String gname;
    public String url;
    public boolean isSelectGift = false;
    @SerializedName("gnum")
    public int number;
    public String md5;
    public int status;
    public int position;
    @SerializedName("name")
    public String giftShowName;

    /**
     * Values for status. It defaults to 0, so a gift parsed without a status reads as
     * STATUS_DOWNLOAD.
     */
    public static final int STATUS_DOWNLOAD = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_SUCCESS = 2;

    public int type;

    /**
     * Leaves out number and giftShowName.
     */
    @Override
    public String toString() {
        return "GiftSystemBean{" +
                "rid=" + rid +
                ", price=" + price +
                ", gicon='" + gicon + '\'' +
                ", gname='" + gname + '\'' +
                ", url='" + url + '\'' +
                ", isSelectGift=" + isSelectGift +
                ", md5='" + md5 + '\'' +
                ", status=" + status +
                ", position=" + position +
                ", type=" + type +
                '}';
    }
}
