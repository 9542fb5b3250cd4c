package app.main.listeners;

import android.content.Intent;
import android.view.View;

import app.user.UserManager;
import in.evvelio.videochat.activity.RechargeDialog;
import in.evvelio.videochat.activity.RechargeGclidDialog;

/**
 * Tap on the tab screen's top banner: the discount banner (gclid users in their first 24 hours)
 * opens the discount store, the pay banner the normal store.
 */
public class VideoChatClickListener implements View.OnClickListener {
  public final MainTabFragment fragment;

  public VideoChatClickListener(MainTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    boolean discount = UserManager.getManager().isGclid() && !UserManager.getManager().isOver24();
    fragment.startActivity(new Intent(fragment.getContext(), discount ? RechargeGclidDialog.class : RechargeDialog.class));
  }
}
