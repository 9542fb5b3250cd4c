package app.image;

import android.text.TextUtils;

import com.xiaomai.environmentswitcher.EnvironmentSwitcher;

import in.evvelio.videochat.R;
import in.evvelio.videochat.core.App;

public interface AppConstants {

    String SCHEME = "SampleMeetApp".toLowerCase();

    int[] VERSION = {2000, 1, 1};

    String BASE_URL = String.format("%s://%s", SCHEME, "demo.example");

    /**
     * True only when the switcher's current environment text equals this literal, and
     * App.getInstance() must be ready at first use.
     */
    boolean DEBUG = TextUtils.equals("2131755868", EnvironmentSwitcher
            .getAppEnvironment(App.getInstance(), false));

    // Resource id of the host string for the current environment, as text.
    String HOST = DEBUG ? R.string.host_debug + "" : R.string.host_release + "";

}
