/*
 * Logs every scene change against the user's current call state. It posts a CountEvent on the
 * default EventBus only when a user is logged in and the scene differs from that state. It does
 * not change the call state itself.
 */
package app.util;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.event.model.CountEvent;
import app.user.UserManager;
import common.util.log.Logger;

/**
 * Description 状态追踪器
 */
public class SceneTracker {

    public static void onSceneChanged(int scene) {
        Logger.log(String.format(Locale.ENGLISH, "scene %d => %d", UserManager.getManager().getCallState(), scene));

        if (UserManager.getManager().isLoggedIn()) {
            if (UserManager.getManager().getCallState() != scene) {
                EventBus.getDefault().post(new CountEvent(scene));
            }
        }
    }
}
