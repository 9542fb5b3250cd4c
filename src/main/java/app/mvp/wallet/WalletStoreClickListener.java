package app.mvp.wallet;

import android.view.View;

import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.wallet.Wallet;

/**
 * Click handler that asks LoginManager to open the store; it keeps the Wallet only to pass it as
 * the launching context.
 */
public class WalletStoreClickListener implements View.OnClickListener {
    public final Wallet wallet;

    public WalletStoreClickListener(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().toStore(wallet);
    }
}
