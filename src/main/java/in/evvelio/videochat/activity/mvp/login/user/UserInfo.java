/*
 * Defines integer codes only, in two groups: a user's status and the scene they are in; the class
 * declares no instance fields.
 */
package in.evvelio.videochat.activity.mvp.login.user;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserInfo implements Serializable {
    /**
     * 当前状态
     */
    public final static int STATUS_UNKNOWN = -1;
    public final static int STATUS_OFFLINE = 0;
    public final static int STATUS_ONLINE = 1;
    public final static int STATUS_CONNECTING = 2;
    public final static int STATUS_START = 3;
    public final static int STATUS_CALLING = 4;

    /**
     * 当前位置
     */
    public final static int SCENE_UNKNOWN = 0;
    /**
     * Background is the only negative scene code; unknown here is 0, unlike the status group,
     * where unknown is -1.
     */
    public final static int SCENE_BACKGROUND = -1;
    public final static int SCENE_USER_LIST = 1;
    public final static int SCENE_USER_PROFILE = 2;
    public final static int SCENE_USER_RECORD = 3;
}
