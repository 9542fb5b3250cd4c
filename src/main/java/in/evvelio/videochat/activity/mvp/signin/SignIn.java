/*
 * Runs the daily check-in screen with a prize wheel. mNightMode is taken from the user's VIP flag
 * at construction, and it chooses between two sets of layouts, drawables and colours. setPresenter
 * stores the presenter and loads the user info, and showUserInfo then loads the check-in config.
 * showCheckInConfig stores the config, updates the counters and starts one image load per prize. A
 * spin must pass trySpin's checks, including mSpinCount matching the prize count, before the
 * presenter is asked for a prize. showPrizeWheel then turns the wheel to that prize's slot, and
 * listener classes in another package reach this state through the static accessors.
 */
package in.evvelio.videochat.activity.mvp.signin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.CheckInConfigResponse;
import in.evvelio.videochat.model.PrizeWheelResponse;
import in.evvelio.videochat.widgets.WheelSurfView;
import in.evvelio.videochat.widgets.adapter.impl.SignAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import app.http.model.ApiResult;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.ui.base.ToolbarActivity;
import signin.presenter.CheckInView;
import signin.presenter.DrawableLoadListener;
import signin.presenter.FinishClickListener;
import signin.presenter.Presenter;
import signin.presenter.SignInClickListener;
import signin.presenter.SignInPresenter;
import signin.presenter.WheelImageTarget;
import signin.presenter.WheelSpinListener;
import app.user.UserManager;
import app.util.DensityUtils;
import app.util.ToastUtil;
import app.analytics.AnalyticsManager;

public class SignIn extends ToolbarActivity implements CheckInView {

    public WheelSurfView mWheelView;
    public SignAdapter mSignAdapter;
    public Presenter mPresenter;
    public TextView mCountText, mDayText;
    public RecyclerView mRecyclerView;
    public CheckInConfigResponse mConfig;
    /**
     * Counts prize entries since bindPrizeItems reset it to zero. trySpin refuses to spin until
     * this equals the prize list size.
     */
    public int mSpinCount;
    /**
     * trySpin sets this before it asks for a prize, and a code-2 error or setSpinning clears it.
     * While it is true, further spin requests return without action.
     */
    public boolean mSpinning;
    /**
     * Holds the latest prize result. Once set, its wheelCount can also stop further spins.
     */
    public PrizeWheelResponse mPrizeResponse;
    public boolean mNightMode;

    public SignIn() {
        // Read once at construction, before getLayoutId or any view setup runs, so the layout and
        // every later choice of colour or drawable use the same value.
        mNightMode = UserManager.getManager().isVip();
    }

    // Accessors used by the listener classes in signin.presenter
    public static void triggerSpin(SignIn signIn) {
        signIn.trySpin();
    }

    public static void triggerBuildWheel(SignIn signIn) {
        signIn.buildWheel();
    }

    public static void setSpinning(SignIn signIn, boolean spinning) {
        signIn.mSpinning = spinning;
    }

    public static PrizeWheelResponse getPrizeResponse(SignIn signIn) {
        return signIn.mPrizeResponse;
    }

    public static CheckInConfigResponse getConfig(SignIn signIn) {
        return signIn.mConfig;
    }

    public static int getSpinCount(SignIn signIn) {
        return signIn.mSpinCount;
    }

    /**
     * Each call moves mSpinCount one step toward the prize count that trySpin requires.
     */
    public static void incrementSpinCount(SignIn signIn) {
        signIn.mSpinCount++;
    }

    @Override
    public int getLayoutId() {
        return mNightMode ? R.layout.ecwctivity_signin_gold : R.layout.e8mactivity_signin;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Needs mConfig and each entry's mBitmap. Icons, names and colours are all built in prize list
     * order, so index i describes the same prize in each array.
     */
    public final void buildWheel() {
        List<Bitmap> icons = new ArrayList<>();
        List<String> itemName = new ArrayList<>();
        for (int i = 0; i < mConfig.prizelist.size(); i++) {
            icons.add(mConfig.prizelist.get(i).mBitmap);
            itemName.add(mConfig.prizelist.get(i).prize);
        }
        try {
            List<Bitmap> resulyIcons = WheelSurfView.scaleIcons(icons);
            int colorResId = mNightMode ? R.array.wheel_colors_night : R.array.wheel_colors_day;
            String[] colorStrings = getResources().getStringArray(colorResId);
            // Sized by the prize count, not the colour count. Colours repeat in order when there
            // are fewer than prizes, and any exception leaves the wheel without a config.
            Integer[] colors = new Integer[mConfig.prizelist.size()];
            for (int i = 0; i < colors.length; i++) {
                try {
                    // Example: with three colour strings and five prizes, the slots use colours 0,
                    // 1, 2, 0, 1. A colour that cannot be parsed is rethrown, and the outer catch
                    // prints it.
                    colors[i] = Color.parseColor(colorStrings[i % colorStrings.length]);
                } catch (Exception e) {
                    throw new RuntimeException("颜色值有误");
                }
            }
            WheelSurfView.Config config = new WheelSurfView.Config();
            config.setmDeses(itemName.toArray(new String[itemName.size()]));
            config.setmIcons(resulyIcons);
            // The slot count is taken from the scaled icon list, not from the name array.
            config.setmTypeNum(resulyIcons.size());
            config.setmColors(colors);
            config.setBackgroundRes(mNightMode ? R.drawable.sign_in_2eb : R.drawable.sign_in_10c);
            config.setmMinTimes(6);
            config.setmVarTime(80);
            config.setmTextColor(mNightMode ? Color.WHITE : Color.parseColor("#FF5E42"));
            // Converts 16 dp to pixels for the screen's density.
            config.setmTextSize(DensityUtils.dpToPx(16.0F));
            mWheelView.setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).reset().init();
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.spin_btn).setOnClickListener(new SignInClickListener(this));
        mWheelView = findViewById(R.id.wheel_view);
        mCountText = findViewById(R.id.chou_times);
        mDayText = findViewById(R.id.signin_times);
        findViewById(R.id.sign);
        ((ImageView) findViewById(R.id.sign_switch)).setImageResource(mNightMode ? R.drawable.sign_in_215 : R.drawable.sign_in_308);
        mRecyclerView = findViewById(R.id.sign_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        // The adapter receives 8 and the VIP flag as given, and the day it marks comes later
        // through setTotalDay.
        mSignAdapter = new SignAdapter(this, 8, mNightMode);
        mRecyclerView.setAdapter(mSignAdapter);
        mWheelView.setRotateListener(new WheelSpinListener(this));

        // Created last, after every view and listener exists, because presenter callbacks write to
        // these views. The instance is not stored here, and mPresenter is assigned only in
        // setPresenter.
        new SignInPresenter(this);
    }

    /**
     * The checks run in order, and the first one that fails returns. With no config, the method
     * loads the config instead of spinning. With no spins left in the config or in the last
     * result, it shows a message. While prize entries are not all counted, it shows another
     * message. During an active spin it returns silently.
     */
    public final void trySpin() {
        if (mConfig == null) {
            mPresenter.loadCheckInConfig();
            return;
        } else if (mConfig.wheelCount <= 0) {
            ToastUtil.show(SC.ⲱ(2131755632));
            return;
        } else if (mPrizeResponse != null && mPrizeResponse.wheelCount <= 0) {
            ToastUtil.show(SC.ⲱ(2131755632));
            return;
        } else if (mConfig.prizelist.size() != mSpinCount) {
            ToastUtil.show(SC.ⲱ(2131755453));
            return;
        } else if (mSpinning) {
            return;
        }
        // Set before the request, so a second tap during the network call stops at the mSpinning
        // check.
        mSpinning = true;
        mPresenter.loadPrizeWheel();
        AnalyticsManager.getInstance().onEvent("evvelio_prize");
    }

    public final void bindPrizeItems() {
        // Reset because each call starts a fresh image load for every prize. A count left from an
        // earlier config could let trySpin pass before these loads are counted.
        mSpinCount = 0;
        for (int i = 0; i < mConfig.prizelist.size(); i++) {
            CheckInConfigResponse.WheelConfig item = mConfig.prizelist.get(i);
            // the first prize keeps slot 1, the others are numbered in reverse
            item.position = i == 0 ? 1 : mConfig.prizelist.size() + 1 - i;
            ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.setUrl(item.imageUrl);
            builder.setAsBitmap();
            // Each load gets its own target, bound to this activity and that prize item. The value
            // 3 is passed to the disk cache strategy as given.
            builder.setTarget(new WheelImageTarget(this, item));
            builder.setTransition(new DrawableLoadListener(this));
            builder.setDiskCacheStrategy(3);
            loader.load(this, builder.build());
        }
    }

    @Override
    public void showCheckInConfig(CheckInConfigResponse response) {
        // Stored before bindPrizeItems runs, because that method reads mConfig.
        mConfig = response;
        mSignAdapter.setTotalDay(response.totalDay);
        mCountText.setText(Html.fromHtml(SC.ᘣ(2131755398, response.wheelCount)));
        // Gives the day within the current week. totalDay 9 gives 9 % 7 + 1 = 3, and totalDay 0
        // gives 1.
        int day = (response.totalDay % 7) + 1;
        mDayText.setText(SC.ᘣ(2131755398, day));
        bindPrizeItems();
    }

    @Override
    public void showPrizeWheel(PrizeWheelResponse response) {
        // The event name appends the prize text with its spaces removed, so a prize of "10 Gold"
        // logs evvelio_prize_10Gold.
        AnalyticsManager.getInstance().onEvent("evvelio_prize_" + response.prize.replace(" ", ""));
        for (CheckInConfigResponse.WheelConfig item : mConfig.prizelist) {
            // Matches the prize by id and turns the wheel to the position set in bindPrizeItems.
            // With no matching id the wheel does not turn, but the gold, the stored result and the
            // counter still update.
            if (response.id == item.id) {
                mWheelView.rotateTo(item.position);
                break;
            }
        }
        UserManager.getManager().setGold(response.gold);
        // Stored so that trySpin checks this result's wheelCount on the next tap.
        mPrizeResponse = response;
        mCountText.setText(Html.fromHtml(SC.ᘣ(2131755398, response.wheelCount)));
    }

    @Override
    public void showUserInfo(ApiResult result) {
        // The config load starts only once user info has arrived. Each time, a prize dialog is
        // shown with prize "sign" and 0.
        mPresenter.loadCheckInConfig();
        PrizeWheelResponse response = new PrizeWheelResponse();
        response.prize = "sign";
        DialogHelper.showPrizeDialog(this, response, 0);
    }

    @Override
    public void showError(int code, int cause, String message) {
        // Code 2 frees the spin flag and reloads the config unless the cause is 6002. Code 0
        // always reloads. The toast is skipped only when code is 0 and cause is 6001 together. For
        // example, code 2 with cause 6002 shows the toast but does not reload.
        if (code == 2) {
            mSpinning = false;
            if (cause != 6002) {
                mPresenter.loadCheckInConfig();
            }
        } else if (code == 0) {
            mPresenter.loadCheckInConfig();
        }
        if (cause != 6001 || code != 0) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
        // Loading user info here starts the whole chain. trySpin and showError use mPresenter
        // without checking it, so this must run before either is called.
        mPresenter.loadUserInfo();
    }
}
