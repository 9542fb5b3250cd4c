/*
 * Handles a tap on a home-page banner: the tapped position indexes the page's banner list, and
 * that entry's type picks between opening its image in a full-screen viewer and playing its video.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import in.evvelio.videochat.activity.Photo;
import in.evvelio.videochat.activity.SimplePlayer;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.model.HomePageBannerBean;

import app.analytics.AnalyticsManager;
import chat.connection.ChatManager;
import app.ui.adapter.base.HeaderedAdapter;

public class HomeBannerClickListener implements HeaderedAdapter.AdapterItemListener {

    public final HomePage page;

    public HomeBannerClickListener(HomePage page) {
        this.page = page;
    }

    @Override
    public void onBannerClick(View view, int position) {
        HomePageBannerBean bean = HomePage.getBannerList(page).get(position);
        // Only type 0 opens the image viewer; every other type value falls through to the video
        // branch.
        if (bean.type == 0) {
            Intent intent = new Intent(page, Photo.class);
            intent.putExtra("URL", HomePage.getBannerList(page).get(position).image);
            // The new screen scales up from the centre of the tapped banner view, starting from
            // zero size.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
            page.startActivity(intent, compat.toBundle());
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_homepage_banner_video_click");
            // Before the player opens, an analytics event is logged and a scene request with the
            // value 2 and the page's aid goes out through the chat manager.
            ChatManager.getInstance().sendSceneRequest(2, HomePage.getAid(page));
            SimplePlayer.launch(page, bean.url, bean.image);
        }
    }
}
