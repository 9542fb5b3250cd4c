/*
 * Fills itself in the constructor with four tab label strings, fetched through SC by resource id
 * in insertion order. The fragment reference is stored but not read here.
 */
package app.anchors;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import java.util.ArrayList;

public class TabTitles extends ArrayList<String> {
    public final UserListFragment fragment;

    public TabTitles(UserListFragment fragment) {
        super();
        this.fragment = fragment;
        add(SC.ⲱ(2131755719));
        add(SC.ⲱ(2131755559));
        add(SC.ⲱ(2131755239));
        add(SC.ⲱ(2131755330));
    }
}
