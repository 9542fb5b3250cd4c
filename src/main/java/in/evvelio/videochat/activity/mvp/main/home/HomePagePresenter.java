package in.evvelio.videochat.activity.mvp.main.home;

import androidx.annotation.NonNull;

import app.home.callback.HomePageView;
import app.module.core.ui.mvp.base.BasePresenter;

/**
 * Presenter of the home page view; keeps the URLs of videos uploaded from this page by transfer id.
 */
public class HomePagePresenter extends BasePresenter<HomePageView> {

    public final java.util.Map<Integer, String> uploadedVideos = new java.util.HashMap<>();

    public HomePagePresenter(@NonNull HomePageView view) {
        super(view);
    }

    /** An upload finished: remember its URL and stop the progress shown for it. */
    public static void refreshItemAction(HomePagePresenter presenter, int id, String videoUrl) {
        presenter.uploadedVideos.put(id, videoUrl);
        presenter.getView().hideLoading();
    }
}
