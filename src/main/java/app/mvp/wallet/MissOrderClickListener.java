/*
 * Click handler that opens the MissOrder screen; the Wallet is both the Intent's context and the
 * activity that launches it, and no extras are passed.
 */
package app.mvp.wallet;

import android.content.Intent;
import android.view.View;

import in.evvelio.videochat.activity.mvp.me.wallet.Wallet;
import in.evvelio.videochat.activity.mvp.me.wallet.order.MissOrder;

public class MissOrderClickListener implements View.OnClickListener {
    public final Wallet wallet;

    public MissOrderClickListener(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(wallet, MissOrder.class);
        wallet.startActivity(intent);
    }
}
