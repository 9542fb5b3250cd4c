/*
 * Renders one home banner. createView inflates the layout and caches its two ImageViews, and
 * bindView fills them from a banner bean. bindView reads those cached fields, so it must follow
 * createView on the same instance.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.HomePageBannerBean;

import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;

public class HomeBannerViewHolder implements ItemRenderer<HomePageBannerBean> {

    public ImageView mainImage;
    public ImageView badgeImage;

    @Override
    public View createView(Context context, int position) {
        // Inflated with no parent, so the returned view is not attached to anything yet.
        View view = LayoutInflater.from(context).inflate(R.layout.e3jtem_home_banner, null);
        mainImage = view.findViewById(R.id.image);
        badgeImage = view.findViewById(R.id.badge);
        return view;
    }

    @Override
    public void bindView(Context context, int type, HomePageBannerBean data) {
        // Type 0 hides the badge; every other type shows it.
        if (data.type == 0) {
            badgeImage.setVisibility(View.GONE);
        } else {
            badgeImage.setVisibility(View.VISIBLE);
        }
        mainImage.setVisibility(View.VISIBLE);
        ImageLoaderProxy instance = ImageLoaderProxy.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setUrl(data.image);
        builder.setImageView(mainImage);
        // The error drawable shows if the URL fails to load, and the placeholder shows while it
        // loads.
        builder.error(R.drawable.home_banner_view_holder_141);
        builder.setPlaceholder(R.drawable.home_banner_view_holder_2ed);
        instance.load(context, builder.build());
    }
}
