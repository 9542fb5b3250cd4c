/*
 * Static slot for one VideoChatPresenter; get returns null until setInstance runs, and each set
 * replaces the previous value.
 */
package app.gift.holder;

import app.videochat.presenter.VideoChatPresenter;

public class InstanceHolder {

    public static VideoChatPresenter mInstance = null;

    public static VideoChatPresenter get() {
        return mInstance;
    }

    public static void setInstance(VideoChatPresenter instance) {
        InstanceHolder.mInstance = instance;
    }
}
