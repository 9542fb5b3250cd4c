package in.evvelio.videochat.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.ui.PhotoBackClickListener;

/**
 * Full-screen viewer for one picture, opened with its address in the "URL" extra (chat image
 * messages, home page image banners). A tap closes it.
 */
public class Photo extends AppCompatActivity {

    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        imageView.setOnClickListener(new PhotoBackClickListener(this));
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            Glide.with(this).load(url).into(imageView);
        }
    }
}
