/*
 * One store product: gold amounts, rewards for each payment method, price strings and ids. Only
 * googlePlayPid has a custom key; every other field reads the JSON key with its own name.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class DiamondGPStoreListBean {

    public int gold;
    /**
     * Gson calls the no-argument constructor, so bonus stays 30 when the JSON omits it.
     */
    public int bonus = 30;
    public int bind_reward;
    public int reward_premium_days;
    public int reward_gold;
    public int premium_reward;
    public int premium_reward_gold;
    public String pid;
    public String price;
    public String gpPrice;
    public String desc;
    public String default_price;
    public String image;
    public String currency;
    /**
     * The JSON key "Evvelio_pid" maps to this product id.
     */
    @SerializedName("Evvelio_pid")
    public String googlePlayPid;

    public int paytm_reward_gold;
    public int paypal_reward_gold;
    public int upi_reward_gold;
}
