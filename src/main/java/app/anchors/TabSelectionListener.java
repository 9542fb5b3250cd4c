/*
 * Keeps tab styling and the fragment's area filter in step with the selected tab. Selecting a tab
 * highlights its title, maps the tab position to an area value, and reloads through lazyLoad.
 * Unselecting undoes only the styling. Reselecting does nothing.
 */
package app.anchors;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import app.util.ViewUtils;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final UserListFragment fragment;

    public TabSelectionListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        // The custom view or context may be missing, so styling is skipped then. The area update
        // and reload still happen.
        if(v!=null && fragment.getContext()!=null) {
            v.findViewById(R.id.tab_title).setSelected(true);
            ViewUtils.setTextColor((TextView) v.findViewById(R.id.tab_title), ContextCompat.getColor(fragment.getContext(), R.color.tab_text_selected));
        }
        // Position is not the area value itself: 0 maps to 0, 1 to 3, 2 to 2 and 3 to 1. Any other
        // position falls back to 0.
        switch (tab.getPosition()) {
            case 0:
                UserListFragment.setArea(fragment, 0);
                break;
            case 1:
                UserListFragment.setArea(fragment, 3);
                break;
            case 2:
                UserListFragment.setArea(fragment, 2);
                break;
            case 3:
                UserListFragment.setArea(fragment, 1);
                break;
            default:
                UserListFragment.setArea(fragment, 0);
                break;
        }
        // Runs after setArea, so the reload uses the area for the new tab.
        fragment.lazyLoad();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View v = tab.getCustomView();
        // Same null guard as on selection, so an unstyled tab causes no error.
        if(v!=null && fragment.getContext()!=null) {
            v.findViewById(R.id.tab_title).setSelected(false);
            ViewUtils.setTextColor((TextView) v.findViewById(R.id.tab_title), ContextCompat.getColor(fragment.getContext(), R.color.tab_text_normal));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
