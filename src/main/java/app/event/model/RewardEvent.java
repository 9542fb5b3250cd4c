/*
 * Carries one RankResponse.Reward in a final field and does not implement BaseEvent.
 */
package app.event.model;

import in.evvelio.videochat.model.RankResponse;

public class RewardEvent {

    public final RankResponse.Reward reward;

    public RewardEvent(RankResponse.Reward reward) {
        this.reward = reward;
    }
}
