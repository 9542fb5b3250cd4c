/*
 * Configures Glide for the whole app. applyOptions picks a bitmap decode format from the device's
 * memory state, then sets the default request options and log level inside a try block. The memory
 * and disk cache setup comes after that block, so it still runs if the option setup throws.
 * registerComponents sends URL loads through OkHttp.
 */
package in.evvelio.videochat.core.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/**
 * Glide setup: default request options, a 20 MB memory cache and a 100 MB disk cache named
 * "cacheEvvelio".
 */
public class MyAppGlideModule extends AppGlideModule {

    /**
     * ActivityManager.isLowRamDevice needs API 19, which is why the method is marked for KITKAT.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean isLowMemoryDevice;
            // A device counts as low-memory when the system marks it low-RAM, or else when a fresh
            // MemoryInfo snapshot reports low memory right now, so the second case can change from
            // one launch to the next.
            if (activityManager.isLowRamDevice()) {
                isLowMemoryDevice = true;
            } else {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                isLowMemoryDevice = memoryInfo.lowMemory;
            }

            // Low-memory devices decode bitmaps as RGB_565, which halves their memory use.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(isLowMemoryDevice ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888)
                    .dontAnimate();

            // Hardware bitmaps exist only from Android O; disallowing them keeps decoded bitmaps
            // in ordinary memory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                options.disallowHardwareConfig();

            builder.setLogLevel(android.util.Log.ERROR);
            builder.setDefaultRequestOptions(options);
        } catch (Throwable t) {
        }

        // 20971520 is 20 × 1024 × 1024 bytes; once that is exceeded, the least recently used
        // resources are evicted from memory.
        builder.setMemoryCache(new LruResourceCache(20971520)); //20M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "cacheEvvelio", 104857600)); //100M
        // If external storage is mounted, the cache sits in a "cacheEvvelio" folder at its root.
        // Otherwise the app-side cache is used. Either way the limit is 104857600 bytes = 100 MB.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String diskCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cacheEvvelio";
            builder.setDiskCache(new DiskLruCacheFactory(diskCacheDir, 104857600));//100M
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "cacheEvvelio", 104857600));//100M
        }
        builder.setLogLevel(android.util.Log.ERROR);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning AndroidManifest.xml for GlideModule entries.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Replaces Glide's default GlideUrl-to-InputStream loader, so network image fetches go
        // through OkHttp via the okhttp3 integration.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
