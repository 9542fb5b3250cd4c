/*
 * Holds the user config entries read from the list key. Each entry has an unread count, a name, a
 * type code and a url.
 */
package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserConfigResponse {

    /**
     * Stays null when the reply has no list key, so check it before iterating.
     */
    @SerializedName("list")
    public List<UserConfig> mUserConfigList;

    public static class UserConfig {
        /**
         * unread : 0
         * name : 谁收藏了我
         * type : 1
         */

        @SerializedName("unread")
        public int unread;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public int type;
        @SerializedName("url")
        public String url;

    }
}
