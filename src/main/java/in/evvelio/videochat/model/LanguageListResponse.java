/*
 * Gson model for one page of languages, with a flag telling whether another page exists.
 */
package in.evvelio.videochat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageListResponse {

    @SerializedName("list")
    public List<LanguageInfo> list;
    @SerializedName("next_page")
    public boolean nextPage;

    public static class LanguageInfo implements MultiItemEntity {
        @SerializedName("lang_id")
        public String languageCode;
        @SerializedName("lang_name")
        public String languageName;
        /**
         * itemType and background have no SerializedName, so Gson fills them only from keys with
         * these exact names; otherwise they stay 0.
         */
        public int itemType;
        public int background;

        @Override
        public int getItemType() {
            return itemType;
        }

    }
}
