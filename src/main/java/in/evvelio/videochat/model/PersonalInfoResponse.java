/*
 * Gson model of the user's own profile: identity, session, balances, settings and VIP and premium
 * state, with a nested PremiumInfo holding start and end values.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalInfoResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after compatible field
     * changes; changing it makes earlier serialized data fail to load.
     */
    public static final long serialVersionUID = -1019180344308464248L;
    public String aid;
    public String session;
    @SerializedName("translate_id")
    public String languageCode;
    public String name;
    public String city;
    public String country;
    public String age;
    public String head;
    public String desc;
    public int rid;
    public int followed;
    public int follower;
    public int gold;
    public int status;
    @SerializedName("today_charge")
    public int todayCharge;
    @SerializedName("recharged_total")
    public int rechargedTotal; // 充值总金额
    @SerializedName("is_gclid")
    public boolean isGclid;
    @SerializedName("is_over_24")
    public boolean isOver24;
    /**
     * isFirstRecharge, isFilterHost, pushToken and isPremium have no annotation, so they bind only
     * to JSON keys spelled exactly as the Java names.
     */
    public boolean isFirstRecharge;
    public String[] banner;
    @SerializedName("phone")
    public String bindPhone;
    @SerializedName("translate_name")
    public String languageName;
    public String birthday;
    public int accept_talk;
    public int accept_voice;
    public int random_call;
    public boolean isFilterHost;
    public String pushToken;
    @SerializedName("is_vip")
    public boolean isVip;
    @SerializedName("vip_level")
    public int vipLevel;
    @SerializedName("vip_level_info")
    public PremiumInfo mVipInfo; // vip 起始时间
    public boolean isPremium;
    /**
     * The JSON key is spelled premiun_info; the annotation must match that key, not the field
     * name.
     */
    @SerializedName("premiun_info")
    public PremiumInfo mPremiumInfo; // premium 起始时间
    @SerializedName("is_pay_user")
    public int isPayUser;
    /**
     * gender starts at 1 and keeps that value when the reply has no gender key.
     */
    public int gender = 1;

    public class PremiumInfo implements Serializable {
        public long start;
        public long end;
    }
}
