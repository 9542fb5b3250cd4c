/*
 * Runnable that shows a long toast whose text is revealed from a resource id, using the app-wide
 * context; it must run on a thread with a Looper, such as the main thread.
 */
package app.util;

import android.widget.Toast;

import com.stringcare.library.SC;

import in.evvelio.videochat.core.App;

public final class ToastRunnable implements Runnable {

    public final int messageResId;

    public ToastRunnable(int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        Toast.makeText(App.getInstance(), SC.reveal(messageResId),
                Toast.LENGTH_LONG).show();
    }

}
