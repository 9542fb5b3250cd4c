/*
 * Plays one video full screen from the URL passed in the launching intent, with an optional
 * thumbnail image. launch puts the video and thumbnail URLs into the "url" and "thumb" extras.
 * onCreate hides the title and status bar, inflates the layout and calls init, which reads those
 * extras, sets up the player view and starts playback. The player and orientation fields are
 * created in init. The lifecycle callbacks then use them to pause, resume, leave landscape on
 * back, and release all videos on destroy.
 */
package in.evvelio.videochat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import in.evvelio.videochat.R;

import app.image.load.ImageRequest;
import app.image.load.ImageLoaderProxy;
import app.ui.PlayerOrientationClickListener;
import app.ui.PlayerBackClickListener;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class SimplePlayer extends AppCompatActivity {

    /**
     * The extra keys must match the ones init reads. A null or empty thumbUrl only skips the
     * thumbnail.
     */
    public static void launch(Context context, String videoUrl, String thumbUrl) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("thumb", thumbUrl);
        context.startActivity(intent);
    }

    public OrientationUtils orientationUtils;
    public StandardGSYVideoPlayer player;

    @Override
    public void onPause() {
        super.onPause();
        // player is assigned in init, which runs from onCreate, so these callbacks depend on
        // onCreate having completed.
        player.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.onVideoResume();

    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // While landscape, back only clicks the fullscreen button, which runs the listener set
            // in init, and returns, so the activity stays open. A later back press in another
            // orientation goes on to exit.
            player.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases every video held by the shared GSYVideoManager, not only this player's.
        // orientationUtils is null-checked because init may not have reached its creation.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    public final void init() {
        player = findViewById(R.id.video_player);
        String url = getIntent().getStringExtra("url");
        String thumb = getIntent().getStringExtra("thumb");
        player.setUp(url, true, "");
        if (!TextUtils.isEmpty(thumb)) {
            // The thumbnail view is created only for a non-empty thumbnail URL. The loader then
            // fills the view read back from the player, so the image lands in whatever view the
            // player holds.
            ImageView thumbImageView = new ImageView(this);
            thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            player.setThumbImageView(thumbImageView);

            ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.setUrl(thumb);
            builder.setImageView((ImageView) player.getThumbImageView());
            builder.setDiskCacheStrategy(3);
            loader.load(this, builder.build());
        }
        //增加title
        player.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回按键功能
        player.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, player);

        //设置全屏按键功能
        player.getFullscreenButton().setOnClickListener(new PlayerOrientationClickListener(this));

        //是否可以滑动调整
        player.setIsTouchWiget(true);

        //设置返回按键功能
        player.getBackButton().setOnClickListener(new PlayerBackClickListener(this));

        // setShowType is a static setting on GSYVideoType, so it is set before playback starts and
        // is not tied to this player instance.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        player.startPlayLogic();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so the window flags are applied
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.simple_player);
        init();
    }
}
