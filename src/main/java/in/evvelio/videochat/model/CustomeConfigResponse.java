/*
 * Server-side app settings, with every field mapped from a snake_case JSON key.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

public class CustomeConfigResponse {

    @SerializedName("ring_url")
    public String ringUrl;
    @SerializedName("freeze_time")
    public int freezeTime;
    /**
     * The key daily_video_reward fills recordReward, so the names differ when searching.
     */
    @SerializedName("daily_video_reward")
    public int recordReward;
    @SerializedName("splash_url")
    public String splashUrl;

    @SerializedName("splash_during")
    public int splashDuring;
    /**
     * The bind-phone fields are numbered out of key order: get_vip maps to 1, get_freeMsg to 2 and
     * recharge_reward to 3.
     */
    @SerializedName("bind_phone_get_vip")
    public int bindPhoneReward1;
    @SerializedName("bind_phone_recharge_reward")
    public int bindPhoneReward3;
    @SerializedName("bind_phone_get_freeMsg")
    public int bindPhoneReward2;
    @SerializedName("is_first_upload")
    public boolean isFirstUpload;

    /**
     * 是否展示视频
     */
    @SerializedName("is_show_video")
    public int isShowVideo;

    /**
     * VIP有效期
     */
    @SerializedName("vip_validity_period")
    public int vipValidityPeriod;
}
