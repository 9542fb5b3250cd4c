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

import app.core.common.widget.decoration.SpaceItemDecoration;
import app.core.common.support.event.BalanceChangedEvent;
import app.core.common.util.ScreenUtil;
import app.util.ToastUtil;
import app.core.common.util.PrefsUtil;
import app.core.common.util.stats.EventTracker;
import app.user.UserManager;
import app.core.common.ui.mvp.me.wallet.WalletView;
import app.core.common.ui.mvp.me.wallet.WalletPresenter;
import app.core.common.ui.mvp.me.wallet.WalletPresenterImpl;
import app.core.common.ui.mvp.me.wallet.WalletActionClickListener;
import app.core.common.ui.mvp.me.wallet.WalletEntryClickListener;
import app.ui.base.BaseActivity;

/**
 * 钱包Activity
 */
public class Wallet extends BaseActivity implements WalletView {

  public WalletPresenter mPresenter;

  public TextView goldText;
  public DialogFragment loading;

  /**
   * Read once when the activity is created, so the layout, gift pack list and loading steps all
   * agree even if the mode changes later.
   */
  public boolean giftPackMode = UserManager.getManager().isGiftPackMode();


  public RecyclerView recyclerview;


  @Override
  public void initData(Bundle savedInstanceState) {
    EventTracker.getInstance().onEvent("evvelio_wallet_enter");
    new WalletPresenterImpl(this);
  }

  @Override
  public int getLayoutId() {
    // The two layouts must both hold the views looked up in initView, since those lookups are the
    // same in either mode.
    return giftPackMode ? 2131492989 : 2131493159;
  }

  @Override
  public void initStatusBar() {
    ImmersionBar.with(this).init();
  }

  @Override
  public void initView() {
    ScreenUtil.fitToolbar(this, findViewById(2131297237));
    setTitle(SC.ⲱ(2131755647));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    this.goldText = findViewById(2131297436);
    findViewById(2131297102).setOnClickListener(new WalletActionClickListener(this));
    findViewById(2131296991).setOnClickListener(new WalletEntryClickListener(this));
  }

  @Override
  public void setPresenter(WalletPresenter presenter) {
    this.mPresenter = presenter;
    if (mPresenter != null) {
      // The intent is handled as soon as the presenter attaches; later intents arrive through
      // onNewIntent.
      mPresenter.handleIntent(getIntent());
      mPresenter.getMyInfo();
    }
    // The presenter is used here without the null check above, so a null presenter in gift pack
    // mode fails at this call.
    if (giftPackMode) {
      recyclerview = findViewById(2131297107);
      mPresenter.loadGiftPack();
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
    getMenuInflater().inflate(2131558407, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 2131296323) {
      startActivity(new Intent(this, MoneyDetail.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.onDestroy();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Shows the stored balance on every return to the screen, before the fresh value from
    // onMyInfoLoaded arrives.
    goldText.setText(String.valueOf(UserManager.getManager().getGold()));
  }

  @Override
  public void onMyInfoLoaded(PersonalInfoResponse response) {
    this.hideLoading();
    goldText.setText(String.valueOf(response.gold));
    // Sends the new balance to other listeners; onPaySuccess posts the same kind of event after a
    // purchase.
    EventBus.getDefault().post(new BalanceChangedEvent(2, response.gold));
  }

  @Override
  public void onPaySuccess(int gold) {
    UserManager.getManager().setFirstRecharge(false);
    UserManager.getManager().setGold(gold);
    EventBus.getDefault().post(new BalanceChangedEvent(2, gold));
    EventTracker.getInstance().onEvent("evvelio_paypal_pay_success");
    String currency = PrefsUtil.getString("currency", null);
    String default_price = PrefsUtil.getString("default_price", null);
    // The purchase is tracked only when both stored values exist.
    if (currency != null && default_price != null) {
      EventTracker.trackPurchase(this, false, currency, default_price);
    }
    ToastUtil.showRes(2131755216);

    // The flag is only raised from 0 to 1 here; it is never reset.
    if (PrefsUtil.getInt("is_show_bind_dialog", 0) == 0) {
      PrefsUtil.putInt("is_show_bind_dialog", 1);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (mPresenter != null) {
      mPresenter.handleIntent(intent);
    }
  }

  @Override
  public void onGiftPackLoaded(GiftSystemResponse result) {
    // An empty list shows the empty view and leaves the grid without an adapter.
    if (result.list.isEmpty()) {
      findViewById(2131297008).setVisibility(View.VISIBLE);
    } else {
      findViewById(2131297008).setVisibility(View.INVISIBLE);
      recyclerview.setLayoutManager(new GridLayoutManager(this, 3));

      // Each call adds another decoration, so loading more than once would widen the spacing.
      recyclerview.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(8)));
      BaseQuickAdapter<GiftSystemBean, BaseViewHolder> giftPackAdapter = new GiftPackAdapter();
      recyclerview.setAdapter(giftPackAdapter);
      giftPackAdapter.setNewData(result.list);
    }
  }
}
