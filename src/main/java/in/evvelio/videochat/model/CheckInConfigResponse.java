/*
 * Check-in wheel config: total days, wheel count and prize slots, each with img_url, prize text,
 * id and position.
 */
package in.evvelio.videochat.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInConfigResponse {

    @SerializedName("total_day")
    public int totalDay;
    @SerializedName("wheel_count")
    public int wheelCount;
    @SerializedName("prize_list")
    public List<WheelConfig> prizelist;

    public static class WheelConfig {

        @SerializedName("img_url")
        public String imageUrl;
        @SerializedName("prize")
        public String prize;
        public int id;
        public int position;
        /**
         * Gson skips transient fields, so the bitmap stays null after parsing until code sets it.
         */
        public transient Bitmap mBitmap;
    }
}
