/*
 * Requests the permissions in PermissionConstants.PERMISSIONS when the Me page's permission entry
 * is tapped. Repeat taps are filtered by DebouncedClickListener using the interval given at
 * construction. Results go to a MePermissionCallback that holds this listener.
 */
package app.me.click;

import android.view.View;

import in.evvelio.videochat.activity.mvp.me.MeFragment;

import app.event.callback.PermissionConstants;
import app.util.DebouncedClickListener;
import app.util.PermissionUtils;
import common.util.log.Logger;

/**
 * 功能：权限请求事件
 */
public class PermissionRequestClickListener extends DebouncedClickListener {

    public final MeFragment fragment;

    /**
     * interval goes unchanged to DebouncedClickListener, which decides what counts as a repeat
     * tap.
     */
    public PermissionRequestClickListener(MeFragment fragment, long interval) {
        super(interval);
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A detached fragment has no context, and the request needs its activity, so the tap is
        // ignored then.
        if (fragment.getContext() == null){
            return;
        }
        Logger.info("singleClick");
        //request permission
        PermissionUtils.requestPermissions(fragment.getActivity(),
                new MePermissionCallback(this),
                PermissionConstants.PERMISSIONS);
    }
}
