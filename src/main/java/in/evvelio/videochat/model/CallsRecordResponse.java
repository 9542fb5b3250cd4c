/*
 * One page of call records, with next_page telling whether another page follows.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallsRecordResponse {

    public List<CallsRecord> list;
    @SerializedName("next_page")
    public boolean nextPage;

    public class CallsRecord {
        public String aid;
        public String head;
        public String name;
        @SerializedName("record_id")
        public String recordId;
        public int status;
        public int whoCall;

        public long ctime;
        @SerializedName("high_light")
        public int propertyType;
    }

}
