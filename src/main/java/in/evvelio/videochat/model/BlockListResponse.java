package in.evvelio.videochat.model;

import java.util.List;

/**
 * Response listing blocked users; each entry has uid, rid, head, name and numeric gender.
 */
public class BlockListResponse {

    public List<BlockUserResponse> list;

    public class BlockUserResponse {
        public String uid;
        public String rid;
        public String head;
        public String name;
        public int gender;
    }

}
