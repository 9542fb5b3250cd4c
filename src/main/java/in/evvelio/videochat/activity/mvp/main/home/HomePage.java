package in.evvelio.videochat.activity.mvp.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.DialogHelper;
import app.event.callback.PermissionConstants;
import app.home.callback.HomeBannerClickListener;
import app.home.callback.HomeFragmentFactory;
import app.home.callback.HomePageCallListener;
import app.home.callback.HomePageItemClick;
import app.home.callback.HomePageView;
import app.home.callback.HomePresenter;
import app.home.callback.HomeSearchCallback;
import app.home.callback.StoragePermissionCallback;
import app.ui.adapter.BannerPagerAdapter;
import app.user.UserManager;
import app.util.FileUtils2;
import app.util.PermissionUtils;
import app.util.ToastUtil;
import in.evvelio.videochat.R;
import in.evvelio.videochat.model.BannerListBean;
import in.evvelio.videochat.model.HomePageBannerBean;
import in.evvelio.videochat.model.HomePageGiftResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserVideoListResponse;
import in.evvelio.videochat.model.UserVideoResponse;
import in.evvelio.videochat.widgets.adapter.impl.GiftReceivedAdapter;
import in.evvelio.videochat.widgets.adapter.impl.PrivateVideoAdapter;

/**
 * A user's home page, opened with extra "aid" (own id for the own page): banner (photos open in
 * Photo, videos in SimplePlayer), profile, follow, chat, call, the block/report sheet, private
 * videos (opened in VideoPlay), received gifts, and on the own page the upload of a video. The
 * helpers in app.home.callback read its state through the static accessors.
 */
public class HomePage extends AppCompatActivity implements HomePageView {

    public static final int REQUEST_PICK_VIDEO = 10000;

    public String aid;
    public int callType = -1;
    public UserInfoResponse userInfo = new UserInfoResponse();
    public final List<HomePageBannerBean> bannerList = new ArrayList<>();
    public final List<UserVideoResponse> videoList = new ArrayList<>();
    public final Map<Integer, UserVideoResponse> uploads = new HashMap<>();
    public HomePresenter presenter;
    public HomePagePresenter homePresenter;

    public ViewPager bannerPager;
    public BannerPagerAdapter bannerAdapter;
    public ProgressBar loadingView;
    public TextView nameView, infoView, descView, stateView, followerView;
    public Button followButton, chatButton, callButton, moreButton, uploadButton;
    public RecyclerView videoRecycler, giftRecycler;
    public PrivateVideoAdapter videoAdapter;
    public GiftReceivedAdapter giftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aid = getIntent().getStringExtra("aid");
        boolean own = TextUtils.equals(aid, UserManager.getManager().getUserId());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        bannerPager = new ViewPager(this);
        bannerPager.setId(View.generateViewId());
        bannerAdapter = new BannerPagerAdapter(this, bannerList, new HomeFragmentFactory(this));
        bannerAdapter.setListener(new HomeBannerClickListener(this));
        bannerPager.setAdapter(bannerAdapter);
        root.addView(bannerPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * getResources().getDisplayMetrics().density)));
        loadingView = new ProgressBar(this);
        root.addView(loadingView, wrap());
        nameView = text(root);
        infoView = text(root);
        stateView = text(root);
        followerView = text(root);
        descView = text(root);

        LinearLayout actions = new LinearLayout(this);
        root.addView(actions, wrap());
        followButton = button(actions, R.string.video_menu_follow);
        followButton.setOnClickListener(v -> presenter.showFollowState(aid, userInfo.isFollowed));
        chatButton = button(actions, R.string.home_chat);
        chatButton.setOnClickListener(v -> presenter.openChat(this, aid));
        callButton = button(actions, R.string.str_call);
        callButton.setOnClickListener(v -> showCallTypeDialog());
        moreButton = button(actions, R.string.home_more);
        moreButton.setOnClickListener(v -> showMoreSheet());
        uploadButton = button(actions, R.string.select_videos);
        uploadButton.setOnClickListener(v -> PermissionUtils.requestPermissions(this,
                new StoragePermissionCallback(this), PermissionConstants.STORAGE));
        for (View v : new View[] {followButton, chatButton, callButton, moreButton}) {
            v.setVisibility(own ? View.GONE : View.VISIBLE);
        }
        uploadButton.setVisibility(own ? View.VISIBLE : View.GONE);

        text(root).setText(R.string.home_video);
        videoRecycler = new RecyclerView(this);
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecycler.setNestedScrollingEnabled(false);
        videoAdapter = new PrivateVideoAdapter();
        videoAdapter.setNewData(videoList);
        videoAdapter.setOnItemClickListener(new HomePageItemClick(this));
        videoAdapter.setOnLoadMoreListener(() -> homePresenter.loadVideos(aid, false), videoRecycler);
        videoRecycler.setAdapter(videoAdapter);
        root.addView(videoRecycler, wrap());

        text(root).setText(R.string.home_gifts);
        giftRecycler = new RecyclerView(this);
        giftRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        giftRecycler.setNestedScrollingEnabled(false);
        giftAdapter = new GiftReceivedAdapter();
        giftRecycler.setAdapter(giftAdapter);
        root.addView(giftRecycler, wrap());

        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);

        new HomePagePresenter(this);
        if (aid != null) {
            homePresenter.loadUserInfo(aid);
            homePresenter.loadVideos(aid, true);
            homePresenter.loadGifts(aid);
        }
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView text(ViewGroup parent) {
        TextView view = new TextView(this);
        parent.addView(view, wrap());
        return view;
    }

    private Button button(ViewGroup parent, int text) {
        Button button = new Button(this);
        button.setText(text);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** The call button: the call-type sheet, whose default choice and start go to HomePageCallListener. */
    public void showCallTypeDialog() {
        callType = -1;
        DialogHelper.showCallTypeDialog(this, userInfo.accept_talk == 1, userInfo.accept_voice == 1,
                new HomePageCallListener(this), "home");
    }

    /**
     * The more button: block (after the confirm dialog), on a blocked user's page unblock, or report
     * (with the reasons dialog).
     */
    public void showMoreSheet() {
        boolean blocked = userInfo.in_block == 1;
        DialogHelper.showOptionsDialog(this, new String[] {getString(blocked ? R.string.home_unblock : R.string.home_block), getString(R.string.home_report)}, index -> {
            if (index == 0 && blocked) {
                homePresenter.unblockUser(aid);
            } else if (index == 0) {
                DialogHelper.showBlockDialog(this, v -> presenter.blockUser(aid));
            } else {
                DialogHelper.showReportDialog(this, new HomeSearchCallback(this));
            }
        });
    }

    /** A video picked after StoragePermissionCallback: copied into the app's video folder and uploaded. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File dir = getExternalFilesDir("video");
        String name = uri.getLastPathSegment();
        File file = new File(dir, name == null ? System.currentTimeMillis() + ".mp4" : new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            FileUtils2.copyStream(in, out);
        } catch (Exception e) {
            ToastUtil.showToast(getString(R.string.upload_failed));
            return;
        }
        homePresenter.uploadVideo(file);
    }

    // ---- HomePageView ----

    @Override
    public void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
        this.homePresenter = (HomePagePresenter) presenter;
    }

    @Override
    public void showUserInfo(UserInfoResponse info) {
        if (info == null) return;
        userInfo = info;
        nameView.setText(info.name);
        infoView.setText(info.rid + "  " + (info.age == null ? "" : info.age)
                + "  " + (info.country == null ? "" : info.country));
        descView.setText(info.desc);
        showOnlineCount(info.status);
        followerView.setText(String.valueOf(info.follower));
        followButton.setText(info.isFollowed == 1 ? R.string.video_menu_followed : R.string.video_menu_follow);
        bannerList.clear();
        if (info.bannerList != null) {
            for (BannerListBean b : info.bannerList) {
                HomePageBannerBean bean = new HomePageBannerBean();
                bean.image = b.image;
                bean.type = b.type;
                bean.url = b.url;
                bannerList.add(bean);
            }
        }
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVideoList(boolean isInit, UserVideoListResponse response) {
        if (isInit) {
            videoList.clear();
            uploads.clear();
        }
        if (response != null && response.list != null) {
            videoList.addAll(response.list);
        }
        videoAdapter.notifyDataSetChanged();
        if (response != null && response.nextPage) {
            videoAdapter.loadMoreComplete();
        } else {
            videoAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    /** An upload (by transfer id) is in progress: it shows as an uploading tile first in the list. */
    @Override
    public void showUnreadCount(int id) {
        if (!uploads.containsKey(id)) {
            UserVideoResponse item = new UserVideoResponse();
            item.isUploading = true;
            uploads.put(id, item);
            videoList.add(0, item);
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState() {
        videoRecycler.setVisibility(View.GONE);
    }

    @Override
    public void showOnlineCount(int online) {
        stateView.setText(online == 1 ? R.string.state_online : online == 2 ? R.string.state_busy : R.string.state_offline);
    }

    /** Upload progress of the transfer with this id. */
    @Override
    public void showCountdown(int type, long countdownEnd, long countdownStart) {
        showUnreadCount(type);
        UserVideoResponse item = uploads.get(type);
        item.bytesCurrent = countdownEnd;
        item.bytesTotal = countdownStart;
        videoAdapter.notifyDataSetChanged();
    }

    /** The page shows no gold balance. */
    @Override
    public void showCoinBalance(int balance) {
    }

    @Override
    public void showRetry() {
        homePresenter.loadUserInfo(aid);
    }

    @Override
    public void showOperationError(int requestType, String msg) {
        showToast(msg);
    }

    /** Follow state after a follow (1) or unfollow (0) went through. */
    @Override
    public void setOnlineState(int state) {
        presenter.onFollowResult(true, state, null);
        followButton.setText(state == 1 ? R.string.video_menu_followed : R.string.video_menu_follow);
        followerView.setText(String.valueOf(userInfo.follower));
    }

    @Override
    public void showRechargeDialog() {
        DialogHelper.showNotPremiumDialog(this, R.drawable.img_waring, R.string.insufficient_balance, R.string.go_recharge);
    }

    @Override
    public void showGifts(HomePageGiftResponse giftResponse) {
        if (giftResponse != null) {
            giftAdapter.setNewData(giftResponse.list);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        hideLoading();
        showToast(message);
    }

    /** Ends a request's loading state (as in the app's other list views). */
    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    /** Back without the page's own back handling (used after a dialog asked to leave). */
    public void superBackPressed() {
        super.onBackPressed();
    }

    public static String getAid(HomePage page) {
        return page.aid;
    }

    public static UserInfoResponse getUserInfo(HomePage page) {
        return page.userInfo;
    }

    public static List<HomePageBannerBean> getBannerList(HomePage page) {
        return page.bannerList;
    }

    public static List<UserVideoResponse> getVideoList(HomePage page) {
        return page.videoList;
    }

    public static int getCallType(HomePage page) {
        return page.callType;
    }

    public static void setCallType(HomePage page, int type) {
        page.callType = type;
    }

    public static HomePresenter getPresenter(HomePage page) {
        return page.presenter;
    }
}
