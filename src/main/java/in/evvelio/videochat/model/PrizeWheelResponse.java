/*
 * Gson model with an id, gold, prize text, wheel_count read into wheelCount and the box key mapped
 * to a list of GiftSystemBean.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrizeWheelResponse {
    public int id;
    public int gold;
    public String prize;
    @SerializedName("wheel_count")
    public int wheelCount;
    @SerializedName("box")
    public List<GiftSystemBean> mGiftSystemBeans;
}
