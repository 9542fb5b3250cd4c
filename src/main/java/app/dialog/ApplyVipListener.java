/*
 * Click handler that logs one of two analytics events depending on isFirst and closes the dialog.
 * When isFirst is false it also opens the store through LoginManager.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsManager;
import in.evvelio.videochat.activity.mvp.login.LoginManager;

/**
 * Positive button of the VIP level dialog. A newly granted level (isFirst) is only acknowledged;
 * an expired level ("renew") leads to the store, where VIP is renewed by recharging.
 */
public final class ApplyVipListener implements View.OnClickListener {

    public final boolean isFirst;
    public final Context context;
    public final AlertDialog dialog;

    public ApplyVipListener(boolean isFirst, Context context, AlertDialog dialog) {
        this.isFirst = isFirst;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().onEvent(isFirst ? "evvelio_vip_dialog_click_activate" : "evvelio_vip_dialog_click_renew");
        dialog.dismiss();
        // The store is opened only from a FragmentActivity; with any other context the click just
        // closes the dialog.
        if (!isFirst && context instanceof FragmentActivity) {
            LoginManager.getInstance().toStore((FragmentActivity) context);
        }
    }
}
