/*
 * Startup screen that runs only as the task root. If the path saved under "splash_url" names an
 * existing file, it shows that cached image, and it asks for the startup permissions. The
 * permission request passes a callback built from this activity and the requested permissions.
 * enterAfterDelay, also reachable through the static helpers, posts a navigation task to run 1500
 * ms later. Any activity result requests the same startup permissions again.
 */
package in.evvelio.videochat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.Arrays;

import in.evvelio.videochat.R;

import app.event.callback.PermissionConstants;
import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.util.PermissionUtils;
import app.util.PreferenceUtils;
import app.ui.SplashPermissionCallback;
import app.ui.SplashImageLoadListener;
import app.ui.SplashNavigationTask;
import app.ui.base.BaseActivity;

public class Splash extends BaseActivity {
    public final String TAG = Splash.class.getName();

    public static void callEnterAfterDelay(Splash splash) {
        splash.enterAfterDelay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, triggers the startup permission
        // request again.
        askPermissions(PermissionConstants.STARTUP_PERMISSIONS);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second instance started on top of an existing task finishes at once, with no layout
        // and no permission request.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_start);
        ImageView image = findViewById(R.id.iv);
        String cacheImgUrl = PreferenceUtils.getString("splash_url", null);
        if (!TextUtils.isEmpty(cacheImgUrl)) {
            // Any failure while checking the file or loading the image is caught and ignored, so
            // the permission request below still runs.
            try {
                File fileImg = new File(cacheImgUrl);
                if (fileImg.exists()) {
                    ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
                    ImageRequest.Builder builder = new ImageRequest.Builder();
                    builder.setUrl(Uri.fromFile(fileImg));
                    builder.setImageView(image);
                    builder.setDiskCacheStrategy(4);
                    // The transition listener gets both this activity and the cached path.
                    builder.setTransition(new SplashImageLoadListener(this, cacheImgUrl));
                    loader.load(this, builder.build());
                }
            } catch (Throwable ignored) {}
        }

        askPermissions(PermissionConstants.STARTUP_PERMISSIONS);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    public boolean samePermissions(String[] first, String[] second) {
        // Arrays.equals compares element by element in order, so the same permissions in a
        // different order count as unequal. Two null arrays count as equal.
        return Arrays.equals(first, second);
    }

    public final void askPermissions(String[] permissions) {
        // The permissions are wrapped as a single group in a two-dimensional array.
        PermissionUtils.requestPermissions(this, new SplashPermissionCallback(this, permissions), new String[][]{permissions});
    }

    public final void enterAfterDelay() {
        // The navigation task is posted on the base activity's handler and runs 1500 ms later.
        getHandler().postDelayed(new SplashNavigationTask(this), 1500);
    }

    public static void callAskPermissions(Splash splash, String[] permissions) {
        splash.askPermissions(permissions);
    }
}
