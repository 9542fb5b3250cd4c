/*
 * Holds a fragment reference behind the EmptyMarker type; it declares no behaviour of its own.
 */
package app.anchors;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import app.dialog.EmptyMarker;

public class FragmentBinder implements EmptyMarker {
    public final UserListFragment fragment;

    public FragmentBinder(UserListFragment fragment) {
        this.fragment = fragment;
    }
}
