/*
 * Screen contract driven by GiftPresenter: loading state, the gift list, per-gift status keyed by
 * rid and position, and the sending and gift-push displays. setPresenter2 receives the presenter
 * during its construction.
 */
package app.gift.send;

import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.ReceiveGiftPushModel;

public interface GiftView {
  void setPresenter2(GiftActions presenter);

  void showLoading();

  void showError(String message);

  void hideLoading2();

  void showGiftList(GiftSystemResponse response);

  void updateGiftStatus(boolean success, int rid, int pos);

  void showSending();

  void refreshGiftPush();

  void showGiftError(String message);

  void showGiftPush(ReceiveGiftPushModel model);
}
