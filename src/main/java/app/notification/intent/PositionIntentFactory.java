/*
 * Opens the main screen from a notification at a given position; a position of 0 gives the same
 * Intent as the default, with no "position" extra.
 */
package app.notification.intent;

import android.content.Context;
import android.content.Intent;

public class PositionIntentFactory extends BaseIntentFactory implements IntentProvider {

    public int position;

    public PositionIntentFactory(Context mContext, int position, int mNotifiId) {
        super(mContext);
        this.position = position;
        setNotifiId(mNotifiId);
    }

    @Override
    public Intent getIntent() {
        return createMainIntent(position);
    }
}
