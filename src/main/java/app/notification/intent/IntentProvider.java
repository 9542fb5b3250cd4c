package app.notification.intent;

import android.content.Intent;

/**
 * Supplies the Intent launched when a notification is tapped.
 */
public interface IntentProvider {

    /**
     * 获取Intent
     *
     * @return {@link Intent}
     */
    Intent getIntent();
}
