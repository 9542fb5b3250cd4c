/*
 * List of the three tab titles, added in the order call, messages, follows so that index i labels
 * pager page i.
 */
package app.main.listeners;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;

import java.util.ArrayList;

public class TabTitleList extends ArrayList<String> {

  public final MainTabFragment fragment;

  public TabTitleList(MainTabFragment fragment) {
    this.fragment = fragment;
    add(SC.ⲱ(R.string.call));
    add(SC.ⲱ(R.string.messages));
    add(SC.ⲱ(R.string.menu_follows));
  }
}
