/*
 * Glide request listener for the splash image that deletes the local file at imagePath when
 * loading fails, and otherwise does nothing.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import in.evvelio.videochat.activity.Splash;

import app.util.FileUtils2;

/**
 * 闪屏页 - 图片加载监听
 */
public class SplashImageLoadListener implements RequestListener<Drawable> {

    public final Splash splash;
    public final String imagePath;

    public SplashImageLoadListener(Splash splash, String imagePath) {
        this.splash = splash;
        this.imagePath = imagePath;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
            boolean isFirstResource) {
        // 加载失败时删除本地图片文件
        FileUtils2.deleteFile(imagePath);
        // Returning false leaves Glide's normal failure handling in place, so the target still
        // gets its error placeholder if one is set.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
            DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide deliver the loaded drawable to the target as usual.
        return false;
    }

}
