/*
 * Supplies item renderers for an adapter built around the home page.
 */
package app.home.callback;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;

import app.ui.adapter.HomeBannerViewHolder;
import app.ui.adapter.ItemRenderer;
import app.ui.adapter.ViewHolderFactory;

public class HomeFragmentFactory implements ViewHolderFactory {

    public final HomePage page;

    public HomeFragmentFactory(HomePage page) {
        this.page = page;
    }

    @Override
    public ItemRenderer createViewHolder() {
        // Each call returns a new holder, so no renderer is shared between items.
        return new HomeBannerViewHolder();
    }
}
