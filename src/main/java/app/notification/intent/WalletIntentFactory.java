/*
 * Builds a notification Intent that opens the wallet screen, with the constructor's notification
 * id in "notifiId" and FLAG_ACTIVITY_NEW_TASK set so it can start from a non-activity context.
 */
package app.notification.intent;

import android.content.Context;
import android.content.Intent;

import in.evvelio.videochat.activity.mvp.me.wallet.Wallet;

/**
 * 钱包通知
 */
public class WalletIntentFactory extends BaseIntentFactory implements IntentProvider {

    public final String TAG = WalletIntentFactory.class.getName();

    public WalletIntentFactory(Context mContext, int mNotifiId) {
        super(mContext);
        setNotifiId(mNotifiId);
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, Wallet.class);
    }
}
