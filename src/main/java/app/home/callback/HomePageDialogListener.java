/*
 * A MaterialDialog button callback that hands control back to the page's own back-press handling
 * through superBackPressed.
 */
package app.home.callback;

import androidx.annotation.NonNull;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class HomePageDialogListener implements MaterialDialog.SingleButtonCallback {

    public final HomePage page;

    public HomePageDialogListener(HomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        // The dialog and action are ignored, so every button wired to this callback has the same
        // effect.
        page.superBackPressed();
    }
}
