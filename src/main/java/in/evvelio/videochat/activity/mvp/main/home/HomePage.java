package in.evvelio.videochat.activity.mvp.main.home;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api.UserApi;
import app.api.impl.UserRepository;
import app.home.callback.HomePresenter;

import in.evvelio.videochat.model.HomePageBannerBean;
import in.evvelio.videochat.model.UserInfoResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's home page, opened with extra "aid" (own id for the own page). It loads the user's
 * info and keeps the state the helpers in app.home.callback read through the static accessors:
 * aid, user info, banner and video lists, the chosen call type (-1 = none yet) and the presenter.
 */
public class HomePage extends AppCompatActivity {

    public String aid;
    public int callType = -1;
    public UserInfoResponse userInfo = new UserInfoResponse();
    public final List<HomePageBannerBean> bannerList = new ArrayList<>();
    public final List<Object> videoList = new ArrayList<>();
    public HomePresenter presenter;
    public final UserApi userApi = new UserRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TextView nameView;
    public TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aid = getIntent().getStringExtra("aid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        descView = new TextView(this);
        root.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(descView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (aid != null) {
            disposables.add(userApi.fetchUserInfo(aid).subscribe(this::showUserInfo, error -> { }));
        }
    }

    public void showUserInfo(UserInfoResponse info) {
        if (info == null) return;
        userInfo = info;
        nameView.setText(info.name);
        descView.setText(info.desc);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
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

    public static List<Object> getVideoList(HomePage page) {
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
