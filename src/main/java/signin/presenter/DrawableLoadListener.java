/*
 * Glide request listener for drawables tied to a SignIn screen; both callbacks return false, so
 * Glide still applies the loaded image or its error handling to the target itself.
 */
package signin.presenter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import in.evvelio.videochat.activity.mvp.signin.SignIn;

public class DrawableLoadListener implements RequestListener<Drawable> {
    public final SignIn signIn;

    public DrawableLoadListener(SignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling, such as any error drawable, to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
