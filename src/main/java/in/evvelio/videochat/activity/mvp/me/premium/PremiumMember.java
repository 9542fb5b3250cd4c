/*
 * Shows the premium-membership screen: a two-column grid of perks with a header (name, title,
 * discount banner, buy button, expiry) and a footer status button, filled by a PremiumActions
 * presenter. The presenter is created last in initData and, through setPresenter, starts loading
 * personal info and, for non-VIP users, price items. Those results come back through
 * showPersonalInfo and showPremiumItems, which rebuild the perk list, the status texts and the
 * best-discount banner. Buying starts in onBuyClick, which opens either a bind-phone dialog or a
 * bottom sheet of price items built over the shared priceItems list. Listener classes in another
 * package reach the activity's state through the static accessors at the end.
 */
package in.evvelio.videochat.activity.mvp.me.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.PremiumItem;
import in.evvelio.videochat.model.PremiumWealData;
import in.evvelio.videochat.widgets.adapter.impl.PremiumItemAdapter;
import in.evvelio.videochat.widgets.adapter.impl.PremiumWealAdapter;

import java.util.ArrayList;
import java.util.List;

import app.aop.SingleClick;
import app.ui.base.ToolbarActivity;
import app.mvp.premium.BuyDialogClickListener;
import app.mvp.premium.BuyItemClickListener;
import app.mvp.premium.DialogDismissClickListener;
import app.mvp.premium.DismissDialogTask;
import app.mvp.premium.MemberClickListener;
import app.mvp.premium.PremiumActions;
import app.mvp.premium.PremiumBindPhoneCallback;
import app.mvp.premium.PremiumDialogDismissCallback;
import app.mvp.premium.PremiumDismissClickListener;
import app.mvp.premium.PremiumItemClickListener;
import app.mvp.premium.PremiumStoreClickListener;
import app.mvp.premium.PremiumView;
import app.user.login.PhoneLoginHandler;
import app.user.UserManager;
import app.dialog.DialogHelper;
import app.dialog.decoration.GridSpacingDecoration;
import app.core.common.ui.widget.adapter.MatchHostPresenterImpl;
import app.util.DensityUtils;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;

public class PremiumMember extends ToolbarActivity implements PremiumView {

    /**
     * These header and footer views stay null until initData inflates and binds them, so the show*
     * methods depend on initData having run.
     */
    public TextView statusView;
    public TextView expireView;
    public TextView discountPercentView;
    public TextView buyButton;
    public View discountContainer;

    public PremiumWealAdapter mAdapter;
    /**
     * Perk rows shown by mAdapter. The list is refilled in place by fillWealData and later adds,
     * so it must stay the same object that was handed to PremiumWealAdapter.
     */
    public List<PremiumWealData> mData;
    public RecyclerView wealRecyclerView;
    public TextView userNameView;
    public TextView mTitleView;
    public PremiumActions mPresenter;

    /**
     * Price items from the last showPremiumItems call. The same list object is passed to each
     * PremiumItemAdapter built in showBottomBuyDialog and is read by the listeners through
     * getPriceItems.
     */
    public List<PremiumItem> priceItems = new ArrayList<>();
    /**
     * Index of the chosen plan, starting at 0. In this class it only changes through
     * setSelectedPlan.
     */
    public int selectedPlan = 0;

    //列表
    public RecyclerView bottomItemsView;
    /**
     * Along with bottomItemsView, these point at the views of the most recent bottom sheet; each
     * showBottomBuyDialog call replaces them.
     */
    public ImageView bottomCloseIcon;
    public TextView bottomCancelView;

    public PremiumItemAdapter priceAdapter;
    /**
     * Created only by setupPayHelper; until then onActivityResult forwards nothing.
     */
    public PhoneLoginHandler payHelper;

    @SingleClick(userDefine = 1)
    public static void startActivity(Context context, String reason) {
        AnalyticsManager.getInstance().onEvent("evvelio_enter_prem");
        // The second event name ends with the caller's reason, e.g. reason "home" logs
        // evvelio_enter_prem_home.
        AnalyticsManager.getInstance().onEvent("evvelio_enter_prem_" + reason);
        context.startActivity(new Intent(context, PremiumMember.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is forwarded, and only once setupPayHelper has created
        // payHelper; the super call still runs for every result.
        if (requestCode == 10001 && payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Errors only clear the loading dialog; code and msg are not shown to the user.
        hideLoading();
    }

    @Override
    public void setTitle(CharSequence message) {
        ViewUtils.setText(mTitleView, message);
    }

    /**
     * Resets mData to the six base perks. showPersonalInfo calls it first and then appends tier
     * perks, so calling it again drops those extras.
     */
    public final void fillWealData() {
        if(mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.add(new PremiumWealData(R.drawable.home_unltimited, R.string.qyt_premium_advantage_vip));
        mData.add(new PremiumWealData(R.drawable.we_lsprn, R.string.qyt_premium_advantage_rich));

        mData.add(new PremiumWealData(R.drawable.my_fjase, R.string.qyt_premium_advantage_supernal));
        mData.add(new PremiumWealData(R.drawable.my_gajer, R.string.qyt_premium_advantage_interesting));

        mData.add(new PremiumWealData(R.drawable.my_jgfk, R.string.qyt_premium_advantage_customization));
        mData.add(new PremiumWealData(R.drawable.my_fjas, R.string.qyt_premium_advantage_background));
    }

    @Override
    public void showEmpty() {
        // Used here as the purchase-success callback: it logs the success event and shows the
        // success toast.
        AnalyticsManager.getInstance().onEvent("evvelio_premium_buy_success");

        ToastUtil.show(SC.ⲱ(R.string.qyt_suc_pay));
        //购买成功后重新拉取个人信息，刷新界面状态
        mPresenter.getMyInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.premium_richman_view;
    }

    @Override
    public void initViews() {
        AnalyticsManager.getInstance().onEvent("evvelio_premium_activity_create");

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Only the perk grid is bound here; the header and footer views are bound later in
        // initData, after they are inflated.
        wealRecyclerView = findViewById(R.id.member_priv_recycle);
    }

    @Override
    public void showRetry() {
        View dlgView = View.inflate(this, R.layout.buy_details_dialog, null);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(dlgView);
        AlertDialog dlg = b.create();
        Window window = dlg.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible as the
            // dialog's shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dlg.show();
        // Applied after show(); back presses and outside taps then don't close the dialog, leaving
        // that to the two button listeners below.
        dlg.setCancelable(false);

        TextView tvTitle = dlgView.findViewById(R.id.dialog_title);
        TextView tvMessage = dlgView.findViewById(R.id.dialog_message);
        tvTitle.setText(SC.ⲱ(R.string.dlg_payfail));
        tvMessage.setVisibility(View.GONE);

        View btnConfirm = dlgView.findViewById(R.id.dialog_bt_ok);
        btnConfirm.setOnClickListener(new PremiumStoreClickListener(this, dlg));

        View btnClose = dlgView.findViewById(R.id.dialog_close);
        btnClose.setOnClickListener(new PremiumDismissClickListener(this, dlg));
    }


    /**
     * Shows loading, then starts a phone login; activity results with code 10001 reach payHelper
     * through onActivityResult.
     */
    public final void setupPayHelper() {
        showLoading();
        payHelper = new PhoneLoginHandler(this);
        payHelper.login(new PremiumBindPhoneCallback(this));
    }

    /**
     * Picks the item whose reward is the largest share of reward plus gold and shows that share as
     * a whole percent in the header.
     */
    public final void showBestDiscount(List<PremiumItem> items) {
        int bestItemIndex = 0;
        int maxPercent = 0;
        for (int i = 0,count = items.size(); i < count; i++) {
            PremiumItem item = items.get(i);
            //全额里给你返回多少宝石
            int percent = (item.reward * 100) / (item.reward + item.gold);
            // Strict greater-than keeps the earliest item when two items tie.
            if (percent > maxPercent) {
                maxPercent = percent;
                bestItemIndex = i;
            }
        }
        // An empty list, or every share rounding to 0, hides the banner and leaves buyButton's
        // earlier listener in place.
        if (maxPercent == 0) {
            ViewUtils.setVisibility(discountContainer, View.GONE);
        } else {
            ViewUtils.setVisibility(discountContainer, View.VISIBLE);
            PremiumItem bestItem = items.get(bestItemIndex);
            ViewUtils.setText(discountPercentView, maxPercent + "");
            // The header buy button is bound to the best item itself through BuyItemClickListener.
            ViewUtils.setOnClickListener(buyButton, new BuyItemClickListener(this, bestItem));
        }
    }

    @Override
    public void showPremiumItems(@NonNull List<PremiumItem> items) {
        AnalyticsManager.getInstance().onEvent("evvelio_premium_get_price_success");

        // Contents are replaced in place so adapters holding priceItems see the new items; the
        // first item is pre-checked, and an empty response leaves nothing checked.
        priceItems.clear();
        priceItems.addAll(items);
        if (items.size()>0) {
            priceItems.get(0).isChecked = true;
        }

        showBestDiscount(items);
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse info) {
        hideLoading();

        ViewUtils.setVisibility(findViewById(R.id.user_fl_header), View.VISIBLE);
        ViewUtils.setText(userNameView, UserManager.getManager().getUserName());

        // Tier choice: level -1, or VIP at level 1, gets the base perks plus the badge perk and
        // the super-wealthy title; level -2, or VIP at level 2, gets the base perks plus four
        // extras and the gold-member title; everyone else gets only the base perks and the premium
        // title. Example: a VIP at level 2 passes the outer test, fails the inner one and lands in
        // the gold branch.
        if ((UserManager.getManager().getVipLevel() != -1)&&
                !(UserManager.getManager().isVip()&&(UserManager.getManager().getVipLevel() == 1))) {
            if ((UserManager.getManager().getVipLevel() != -2)&&
                    !(UserManager.getManager().isVip()&&(UserManager.getManager().getVipLevel() == 2))) {
                fillWealData();
                setTitle(SC.ⲱ(R.string.qyt_premium));
            } else {
                fillWealData();
                mData.add(new PremiumWealData(R.drawable.ads_husky, R.string.qyt_hint_exclusive));
                mData.add(new PremiumWealData(R.drawable.my_idlrw, R.string.qyt_send_gift));
                mData.add(new PremiumWealData(R.drawable.my_berzd, R.string.qyt_hint_high_level_badge));
                mData.add(new PremiumWealData(R.drawable.bm_hibhf, R.string.qyt_anchor_video_plus));
                setTitle(SC.ⲱ(R.string.qyt_exclusive_gold_member));
            }
        } else {
            fillWealData();
            mData.add(new PremiumWealData(R.drawable.my_berzd, R.string.qyt_hint_high_level_badge));
            setTitle(SC.ⲱ(R.string.qyt_exclusive_super_wealthy_member));
        }

        // Needed because mData was changed in place.
        mAdapter.notifyDataSetChanged();

        // Checks run in this order, so a special-level user sees the reviewing text even if also
        // VIP. The VIP and premium branches read different end times from info, so info must carry
        // mVipInfo or mPremiumInfo in those states.
        if (UserManager.getManager().isSpecialLevel()) {
            ViewUtils.setText(statusView, SC.ⲱ(R.string.qyt_reviewing_set));
            ViewUtils.setVisibility(expireView, View.VISIBLE);
            ViewUtils.setVisibility(discountContainer, View.GONE);
            ViewUtils.setText(expireView, SC.ⲱ(R.string.qyt_checking));
        } else if (UserManager.getManager().isVip()) {//VIP会员
            ViewUtils.setVisibility(statusView, View.GONE);
            ViewUtils.setVisibility(discountContainer, View.GONE);
            showExpireDate(info.mVipInfo.end);
        } else if (UserManager.getManager().isRegularUser()) {//普通会员
            ViewUtils.setText(statusView, SC.ⲱ(R.string.qyt_regular_set));
            ViewUtils.setVisibility(discountContainer, View.VISIBLE);
            ViewUtils.setText(expireView, SC.ⲱ(R.string.qyt_checking));
        } else if (UserManager.getManager().isPremium()) {//高级会员
            ViewUtils.setText(statusView, SC.ⲱ(R.string.qyt_premium_set));
            showExpireDate(info.mPremiumInfo.end);
            ViewUtils.setVisibility(discountContainer, View.GONE);
        } else {
            ViewUtils.setVisibility(statusView, View.GONE);
            ViewUtils.setVisibility(expireView, View.GONE);
            ViewUtils.setVisibility(discountContainer, View.GONE);
        }
    }



    @Override
    public void showMessage(String msg) {
        // msg is ignored. The fixed buy_failed toast is shown and, when a presenter is attached,
        // personal info is fetched again to resync the screen.
        ToastUtil.showRes(R.string.buy_failed);
        if (mPresenter != null) {
            mPresenter.getMyInfo();
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is looked up with the activity's local class name as its tag; if no fragment
        // has that tag the call does nothing, so repeated calls do no harm.
        String tag = getLocalClassName();
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Each call shows a new progress dialog and also schedules a DismissDialogTask for it 8000
        // ms later, separately from hideLoading.
        DialogFragment dialog = DialogHelper.showProgressDialog(this, false);
        dismissDelayed(8000, dialog);
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DensityUtils.fitStatusBar(this, findViewById(R.id.user_toolbar));

        mData = new ArrayList<>();
        mAdapter = new PremiumWealAdapter(mData);

        // The RecyclerView gets this wrapper, while the header and footer are added to mAdapter
        // itself.
        MatchHostPresenterImpl<PremiumWealAdapter> adapter =
                new MatchHostPresenterImpl<>(mAdapter);
        wealRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Inflated with no parent. These header fields must be bound before the presenter is
        // created at the end, because setPresenter can start loading at once.
        View header = LayoutInflater.from(this).inflate(R.layout.member_profile_header, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.member_profile_footer, null);

        DensityUtils.fitStatusBar(this, header.findViewById(R.id.user_iv_avatar));
        discountContainer = header.findViewById(R.id.purchase_discount_container);
        discountPercentView = header.findViewById(R.id.user_tv_discount);
        buyButton = header.findViewById(R.id.purchase_button);
        mTitleView = header.findViewById(R.id.tv_member_privilege_title);
        expireView = header.findViewById(R.id.date_user_vip_valid);
        userNameView = header.findViewById(R.id.user_tv_nickname);


        statusView = footer.findViewById(R.id.btn_user_vip);
        statusView.setOnClickListener(new MemberClickListener(this));

        mAdapter.addHeaderView(header);
        mAdapter.addFooterView(footer);
        wealRecyclerView.setAdapter(adapter);

        // The constructor calls setPresenter on this view, which stores the presenter in
        // mPresenter and, for a logged-in user, starts refreshPremiumState.
        new PremiumPresenter(this);
    }

    /**
     * expire is an epoch time in seconds. Example: an end 10 days ahead gives about 864,000,000
     * ms, and 864,000,000/60/60/24/1000 = 10. Division truncates, so 9.9 days shows 9 and a past
     * date shows 0 or a negative count.
     */
    public final void showExpireDate(long expire) {
        // second -> ms
        expire *= 1000;
        final long millis = expire - System.currentTimeMillis();
        // millis -> days
        final long seconds = 60;
        final long hours = 60;
        final long days = 24;
        final long ms = 1000;
        final long dateLeft = millis / seconds / hours / days / ms;

        ViewUtils.setVisibility(expireView, View.VISIBLE);
        // More than 3650 days left shows the qyt_perpetuity text instead of a count.
        if (dateLeft > 3650) {
            ViewUtils.setText(expireView, SC.ⲱ(R.string.qyt_perpetuity));
        } else {
            ViewUtils.setText(expireView, SC.ᘣ(R.string.ends_with_number_of_days, String.valueOf(dateLeft)));
        }
    }

    @Override
    public void setPresenter(PremiumActions presenter) {
        // Called from the PremiumPresenter constructor. Logged-out users trigger no requests and
        // only have the expiry line hidden.
        mPresenter = presenter;
        if (LoginManager.getInstance().isLoggedIn()) {
            refreshPremiumState();
        } else {
            ViewUtils.setVisibility(expireView, View.GONE);
        }
    }

    /**
     * showPersonalInfo and onError both hide this loading dialog. VIP users skip the price
     * request, so their priceItems and discount banner keep whatever they held before.
     */
    public final void refreshPremiumState() {
        showLoading();
        mPresenter.getMyInfo();
        if(!UserManager.getManager().isVip()){
            mPresenter.loadPremiumItems();
        }
    }

    @SingleClick(userDefine = 1)
    private void showBottomBuyDialog() {
        AnalyticsManager.getInstance().onEvent("evvelio_premium_show_bottom_buy_dialog");

        BottomSheetDialog bottomCloseDlg = new BottomSheetDialog(this);

        View v = LayoutInflater.from(this).inflate(R.layout.buy_premium_dialog_layout, null);
        bottomItemsView = v.findViewById(R.id.gold_items_rv);
        bottomCloseIcon = v.findViewById(R.id.close_icon);
        bottomCancelView = v.findViewById(R.id.bottom_cancel);
        priceAdapter = new PremiumItemAdapter(R.layout.item_buy_premium,priceItems);
        bottomItemsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        bottomItemsView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(14.0f),
                false,false));
        bottomItemsView.setAdapter(priceAdapter);
        bottomCloseIcon.setOnClickListener(new DialogDismissClickListener(this,bottomCloseDlg));
        // adapter  item listener
        priceAdapter.setOnItemClickListener(new PremiumItemClickListener(this));
        // The cancel view uses a different listener class from the close icon, though both receive
        // the same dialog.
        bottomCancelView.setOnClickListener(new BuyDialogClickListener(this,bottomCloseDlg));
        bottomCloseDlg.setContentView(v);
        bottomCloseDlg.show();
    }

    /**
     * Special-level users get the bind-phone dialog instead of the price sheet; everyone else gets
     * the bottom sheet.
     */
    public final void onBuyClick() {
        if (UserManager.getManager().isSpecialLevel()) {
            AnalyticsManager.getInstance().onEvent("evvelio_click_to_active_premium_vip");

            DialogHelper.showBindPhoneDialog(this, new PremiumDialogDismissCallback(this));
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_premium_activity_buy");

            showBottomBuyDialog();
        }
    }

    // Accessors used by the listener classes in app.mvp.premium
    public static PremiumActions getPresenter(PremiumMember member) {
        return member.mPresenter;
    }

    public static List<PremiumItem> getPriceItems(PremiumMember member) {
        return member.priceItems;
    }

    public static int getSelectedPlan(PremiumMember member) {
        return member.selectedPlan;
    }

    public static void setSelectedPlan(PremiumMember member, int plan) {
        member.selectedPlan = plan;
    }

    public static PremiumItemAdapter getPriceAdapter(PremiumMember member) {
        return member.priceAdapter;
    }

    public static void setupPayHelperFor(PremiumMember member) {
        member.setupPayHelper();
    }

    public static void triggerBuyClick(PremiumMember member) {
        member.onBuyClick();
    }

    /**
     * The delay is in milliseconds, as in showLoading's 8000, and the task runs on the handler
     * from getHandler.
     */
    public void dismissDelayed(long delay, DialogFragment dialog) {
        getHandler().postDelayed(new DismissDialogTask(this, dialog), delay);
    }
}
