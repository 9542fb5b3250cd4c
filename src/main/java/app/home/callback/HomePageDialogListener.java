package app.home.callback;

import androidx.annotation.NonNull;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;

import ud08.u843.u843.u1d94_2;
import ud08.u843.u843.u2119_2;

/**
 * Any action on the dialog falls through to the page's default back handling.
 */
public class HomePageDialogListener implements u2119_2.u5e8_2 {

    public final HomePage page;

    public HomePageDialogListener(HomePage page) {
        this.page = page;
    }

    @Override
    public void ࡃ(@NonNull u2119_2 dialog, @NonNull u1d94_2 action) {
        page.superBackPressed();
    }
}
