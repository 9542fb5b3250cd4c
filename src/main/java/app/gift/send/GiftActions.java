/*
 * Operations the gift view can ask of its presenter; GiftPresenter implements them and hands
 * itself over through setPresenter2.
 */
package app.gift.send;

import in.evvelio.videochat.model.GiftSystemBean;

public interface GiftActions {
  void loadGiftList();

  void onDestroy();

  void downloadGift(GiftSystemBean gift);

  void sendGift(GiftSystemBean gift, int num, String touid, int type);
}
