/*
 * Click listener that opens the recharge screen from the tab fragment's activity, asking for the
 * discount variant only when isGclid is true and isOver24 is false.
 */
package app.main.listeners;

import android.view.View;

import app.user.UserManager;
import in.evvelio.videochat.activity.mvp.login.LoginManager;

/**
 * Tap on the tab screen's top banner: the discount banner (gclid users in their first 24 hours)
 * opens the discount store (RechargeGclidDialog), the pay banner the normal one (RechargeDialog).
 */
public class VideoChatClickListener implements View.OnClickListener {
  public final MainTabFragment fragment;

  public VideoChatClickListener(MainTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    boolean discount = UserManager.getManager().isGclid() && !UserManager.getManager().isOver24();
    // getActivity returns null once the fragment is detached, and that null is passed on
    // unchanged.
    LoginManager.getInstance().toRecharge(fragment.getActivity(), discount);
  }
}
