/*
 * Drives a withdrawal screen where the user types an amount, picks UPI or Paytm as the payout
 * option, and submits it through an OrderActions presenter. The activity acts as the OrderView:
 * the presenter reaches back through setPresenter, showLoading, hideLoading, onError and
 * showPatchResult, while click-listener objects built with this activity read and change its state
 * through the static accessors. The shared state is the selected mode plus the selected flags on
 * the two option views, and setOptionSelection keeps them in step.
 */
package in.evvelio.videochat.activity.mvp.me.wallet.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.PayOrderPatchResponse;

import app.dialog.DialogHelper;
import app.ui.base.ToolbarActivity;
import app.util.PreferenceUtils;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.wallet.order.submit.FirstTabClickListener;
import app.wallet.order.submit.OrderActions;
import app.wallet.order.submit.OrderPresenter;
import app.wallet.order.submit.OrderView;
import app.wallet.order.submit.SecondTabClickListener;
import app.wallet.order.submit.SubmitClickListener;

public class MissOrder extends ToolbarActivity implements OrderView {

    public EditText amountInput;
    public int mode;
    public LinearLayout upiOption;
    public LinearLayout paytmOption;
    public OrderActions mPresenter;
    public DialogFragment dialog;

    /**
     * Static helpers that let objects holding a MissOrder (such as the click listeners) select an
     * option or read its mode, presenter and amount field.
     */
    public static void selectOption(MissOrder order, int mode, boolean upi, boolean paytm) {
        order.setOptionSelection(mode, upi, paytm);
    }

    public static int getMode(MissOrder order) {
        return order.mode;
    }

    public static OrderActions getPresenter(MissOrder order) {
        return order.mPresenter;
    }

    public static EditText getAmountInput(MissOrder order) {
        return order.amountInput;
    }

    @Override
    public void showLoading() {
        // The first call builds the progress dialog through DialogHelper. Later calls re-show that
        // same fragment, using the class name as its tag.
        if (dialog == null)
            dialog = DialogHelper.showProgressMessage(this, SC.ⲱ(R.string.money_patch_checking_tips));
        else {
            dialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void hideLoading() {
        // A no-op if showLoading never ran, because no dialog exists yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int msgRes, String message) {
        // Only the text is shown; msgRes is ignored.
        ToastUtil.showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The object is not stored here, so mPresenter is set only if this constructor calls back
        // into setPresenter.
        new OrderPresenter(this);
    }

    @Override
    public void initViews() {
        setTitle(R.string.wallet_submit_order_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        amountInput = findViewById(R.id.input_amount);
        upiOption = findViewById(R.id.option_upi);
        paytmOption = findViewById(R.id.option_paytm);
        // The Paytm option appears only when the "has_paytm" preference is true, and is hidden
        // when it is missing.
        if (PreferenceUtils.getBoolean("has_paytm", false)) {
            ViewUtils.setVisibility(paytmOption, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(paytmOption, View.GONE);
        }

        // UPI starts out marked as selected, but mode keeps its field default until
        // setOptionSelection runs.
        upiOption.setSelected(true);
        upiOption.setOnClickListener(new FirstTabClickListener(this));
        paytmOption.setOnClickListener(new SecondTabClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Sets mode and both selected states in one call so they cannot drift apart; for example, (m,
     * true, false) highlights UPI only.
     */
    public final void setOptionSelection(int mode, boolean upi, boolean paytm) {
        this.mode = mode;
        this.upiOption.setSelected(upi);
        this.paytmOption.setSelected(paytm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            DialogHelper.showPaytmDialog(this);
        }
        // The help item still falls through to super, so other items such as home-up keep their
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_withdraw_help, menu);
        return true;
    }

    @Override
    public void showPatchResult(PayOrderPatchResponse orderPatch) {
        ToastUtil.showToast(R.string.money_patch_done);
    }

    @Override
    public void setPresenter(OrderActions presenter) {
        this.mPresenter = presenter;
    }
}
