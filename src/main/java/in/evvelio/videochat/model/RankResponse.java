/*
 * Gson model of a ranking board: a Reward with first, second and third values and update_time, a
 * list of RankBean rows, and nextUrl.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankResponse {

    public Reward reward;
    public List<RankBean> board;
    public String nextUrl;

    public class RankBean {

        public String aid;
        public String head;
        public boolean isPremium;
        @SerializedName("is_vip")
        public boolean isVip;
        public String username;
        public int gender;
        public int index;
        public int gold;
        /**
         * status starts at 0 and keeps that value when the row has no status key.
         */
        public int status = 0;
        @SerializedName("high_light")
        public int propertyType;

        @SerializedName("vip_level")
        public int vipLevel;

    }
    public class Reward {

        public int first;
        public int second;
        public int third;
        public String update_time;
    }
}
