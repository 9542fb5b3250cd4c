/*
 * Shows the coin balance with a store entry and a missing-order entry, plus a menu link to the
 * record list. In gift-pack mode it uses a different layout and adds a grid of gift packs.
 * initData builds the presenter, and setPresenter then handles any payment result in the launch
 * intent, requests the user's info and, in gift-pack mode, the gift list. The balance label shows
 * the stored value on resume and is overwritten by showPersonalInfo. showGold stores the balance
 * after a payment and broadcasts it over EventBus.
 */
package in.evvelio.videochat.activity.mvp.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.widgets.adapter.impl.GiftPackAdapter;

import org.greenrobot.eventbus.EventBus;

import app.dialog.decoration.GridSpacingDecoration;
import app.event.model.UpdateMoneyEvent;
import app.util.DensityUtils;
import app.util.ToastUtil;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.user.UserManager;
import app.mvp.wallet.PersonalInfoView;
import app.mvp.wallet.PersonalInfoPresenter;
import app.mvp.wallet.PersonalInfoPresenterImpl;
import app.mvp.wallet.WalletStoreClickListener;
import app.mvp.wallet.MissOrderClickListener;
import app.ui.base.BaseActivity;
import in.evvelio.videochat.R;

/**
 * 钱包Activity
 */
public class Wallet extends BaseActivity implements PersonalInfoView {

  public PersonalInfoPresenter mPresenter;

  public TextView goldText;
  /**
   * This class only dismisses this dialog, and hideLoading skips the call while it is null.
   */
  public DialogFragment loading;

  /**
   * Read once when the activity object is created, so getLayoutId and setPresenter use the same
   * mode for the life of this instance.
   */
  public boolean giftPackMode = UserManager.getManager().isGiftPackMode();


  public RecyclerView recyclerview;


  @Override
  public void initData(Bundle savedInstanceState) {
    AnalyticsManager.getInstance().onEvent("evvelio_wallet_enter");
    new PersonalInfoPresenterImpl(this);
  }

  @Override
  public int getLayoutId() {
    // setPresenter looks up the gift grid only when gift-pack mode picks the gold layout.
    return giftPackMode ? R.layout.e4ctivity_account_gold : R.layout.eznctivity_account;
  }

  @Override
  public void initStatusBar() {
    ImmersionBar.with(this).init();
  }

  @Override
  public void initView() {
    DensityUtils.fitStatusBar(this, findViewById(R.id.wallet_3d5));
    setTitle(SC.ⲱ(2131755647));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    this.goldText = findViewById(R.id.wallet_49c);
    findViewById(R.id.wallet_34e).setOnClickListener(new WalletStoreClickListener(this));
    findViewById(R.id.wallet_2df).setOnClickListener(new MissOrderClickListener(this));
  }

  @Override
  public void setPresenter(PersonalInfoPresenter presenter) {
    this.mPresenter = presenter;
    if (mPresenter != null) {
      // Handles the payment result carried by the launching intent before asking for fresh user
      // info.
      mPresenter.handlePayResult(getIntent());
      mPresenter.getMyInfo();
    }
    if (giftPackMode) {
      // The grid is found only in gift-pack mode, so recyclerview stays null in the other layout;
      // showGiftSystem is the method that uses it.
      recyclerview = findViewById(R.id.recyclerview);
      mPresenter.loadGiftSystem();
    }
  }

  @Override
  public void hideLoading() {
    if (loading != null) {
      loading.dismiss();
    }
  }

  @Override
  public void onError(String error) {
    this.hideLoading();
    if (!TextUtils.isEmpty(error)) {
      ToastUtil.show(error);
    }
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.exlmenu_history, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The history menu item opens the MoneyDetail record list, and every other item goes to the
    // default handling.
    if (item.getItemId() == R.id.wallet_043) {
      startActivity(new Intent(this, MoneyDetail.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      // The presenter is released after the base teardown, and only if one was ever set.
      mPresenter.onDestroy();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Shows the stored balance on every return to the screen, before the fresh value from
    // showPersonalInfo arrives.
    goldText.setText(String.valueOf(UserManager.getManager().getGold()));
  }

  @Override
  public void showPersonalInfo(PersonalInfoResponse response) {
    this.hideLoading();
    goldText.setText(String.valueOf(response.gold));
    // Sends the new balance to other listeners; showGold posts the same kind of event after a
    // purchase.
    EventBus.getDefault().post(new UpdateMoneyEvent(2, response.gold));
  }

  @Override
  public void showGold(int gold) {
    // Clears the first-recharge flag and stores the new balance in UserManager before broadcasting
    // it with the same event code that showPersonalInfo uses.
    UserManager.getManager().setFirstRecharge(false);
    UserManager.getManager().setGold(gold);
    EventBus.getDefault().post(new UpdateMoneyEvent(2, gold));
    AnalyticsManager.getInstance().onEvent("evvelio_paypal_pay_success");
    String currency = PreferenceUtils.getString("currency", null);
    String default_price = PreferenceUtils.getString("default_price", null);
    // The detailed purchase event is logged only when both currency and default_price were saved
    // earlier; if either is missing, only the plain event above is sent.
    if (currency != null && default_price != null) {
      AnalyticsManager.logPaypalPaySuccess(this, false, currency, default_price);
    }
    ToastUtil.showRes(R.string.recharge_try_again);

    // Changes the flag from 0 to 1 once; any other stored value stays as it is.
    if (PreferenceUtils.getInt("is_show_bind_dialog", 0) == 0) {
      PreferenceUtils.saveInt("is_show_bind_dialog", 1);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (mPresenter != null) {
      // A payment result that arrives while the activity is already running goes through the same
      // handling as the launch intent.
      mPresenter.handlePayResult(intent);
    }
  }

  @Override
  public void showGiftSystem(GiftSystemResponse result) {
    // An empty gift list shows the wallet_2f0 view and leaves the grid unset.
    if (result.list.isEmpty()) {
      findViewById(R.id.wallet_2f0).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.wallet_2f0).setVisibility(View.INVISIBLE);
      // The grid has three columns spaced 8dp apart, converted to pixels by DensityUtils.
      recyclerview.setLayoutManager(new GridLayoutManager(this, 3));

      recyclerview.addItemDecoration(new GridSpacingDecoration(DensityUtils.dpToPx(8)));
      BaseQuickAdapter<GiftSystemBean, BaseViewHolder> giftPackAdapter = new GiftPackAdapter();
      recyclerview.setAdapter(giftPackAdapter);
      giftPackAdapter.setNewData(result.list);
    }
  }
}
