/*
 * Gson model for one page of record entries, each with action codes, a title, an amount in change,
 * a ctime value and ids, plus a next_page flag telling whether more pages follow.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoneyDetailResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    public List<MoneyDetailBean> list;


    public class MoneyDetailBean {

        public int action;
        public String aid;
        public int act_type;
        public String title;
        public int change;
        public long ctime;
        public String desc;
        public int record_id;
        public int rid;
    }
}
