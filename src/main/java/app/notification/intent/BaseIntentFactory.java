/*
 * Base for the notification intent factories: it holds a Context and a notification id and builds
 * activity Intents that carry that id in the "notifiId" extra. Subclasses set the id in their
 * constructors, then build through createIntent or createMainIntent.
 */
package app.notification.intent;

import android.content.Context;
import android.content.Intent;

import in.evvelio.videochat.activity.mvp.main.Main;

public class BaseIntentFactory {
    public Context mContext;
    public int notifiId;

    public BaseIntentFactory(Context mContext) {
        this.mContext = mContext;
    }


    public int getNotifiId() {
        return notifiId;
    }

    public BaseIntentFactory setNotifiId(int notifiId) {
        this.notifiId = notifiId;
        return this;
    }

    public Intent createDefaultIntent() {
        return createMainIntent(0);
    }

    public Intent createIntent(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notifiId",getNotifiId());
        return intent;
    }
    public Intent createMainIntent(int index) {
        Intent intent = createIntent(mContext, Main.class);
        // Index 0, which createDefaultIntent passes, adds no "position" extra; any other index
        // adds it, and NEW_TASK stays the only flag either way.
        if (index != 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("position", index);
        }
        return intent;
    }
}
