/*
 * Timer tick handler that ignores the tick value: each emission logs a match-host event and asks
 * the presenter for call users of the current chat's aid.
 */
package app.callwait;

import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;

import io.reactivex.functions.Consumer;

import app.analytics.AnalyticsManager;

public class MatchHostConsumer implements Consumer<Long> {
  public final CallingWait wait;

  public MatchHostConsumer(CallingWait wait1) {
    this.wait = wait1;
  }

  @Override public void accept(Long aLong) {
    AnalyticsManager.getInstance()
        .onEvent("evvelio_call_wait_get_match_host");
    wait.mPresenter.getCallUsers(wait.mChatMsg.aid);
  }
}
