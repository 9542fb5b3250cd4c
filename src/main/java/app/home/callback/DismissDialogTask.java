/*
 * A Runnable that, when run, dismisses the DialogFragment given to its constructor, so the
 * dismissal can be handed to any code that runs Runnables.
 */
package app.home.callback;

import androidx.fragment.app.DialogFragment;

import in.evvelio.videochat.activity.mvp.main.home.HomePage;

public class DismissDialogTask implements Runnable {

    public final HomePage page;
    public final DialogFragment fragment;

    public DismissDialogTask(HomePage page, DialogFragment fragment) {
        this.page = page;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogFragment fragment = this.fragment;
        // A null fragment makes run do nothing instead of throwing.
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
