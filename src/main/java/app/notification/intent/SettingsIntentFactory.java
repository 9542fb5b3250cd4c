/*
 * Builds a notification Intent that opens the settings screen, carrying the constructor's
 * notification id in the "notifiId" extra.
 */
package app.notification.intent;

import android.content.Context;
import android.content.Intent;

import in.evvelio.videochat.activity.mvp.me.settings.Settings;

public class SettingsIntentFactory extends BaseIntentFactory implements IntentProvider {

    public SettingsIntentFactory(Context mContext, int mNotifiId) {
        super(mContext);
        setNotifiId(mNotifiId);
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, Settings.class);
    }
}
