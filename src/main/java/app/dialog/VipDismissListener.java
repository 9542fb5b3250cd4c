/*
 * Clears a stored int preference by writing 0 whenever the dialog it is attached to closes,
 * whether by button, back key or code.
 */
package app.dialog;

import android.content.DialogInterface;

import app.util.PreferenceUtils;

/**
 * When the VIP level dialog closes, the pending VIP notice (pref pfs_vip_dialog_key, saved by App
 * while the main screen was not showing) is consumed so it is not shown again.
 */
public final class VipDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreferenceUtils.saveInt("pfs_vip_dialog_key", 0);
    }
}
