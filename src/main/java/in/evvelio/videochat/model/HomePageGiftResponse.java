package in.evvelio.videochat.model;

import java.util.List;

/**
 * Home page gift list; each entry carries gicon, gname, gid and number.
 */
public class HomePageGiftResponse {
    public List<HomePageGiftBean> list;

    public class HomePageGiftBean {

        public String gicon;
        public String gname;
        public String gid;
        public int number;

    }

}
