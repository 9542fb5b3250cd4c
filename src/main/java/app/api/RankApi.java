package app.api;

import in.evvelio.videochat.model.RankResponse;

import u423c.u1241.u5e8_2;

/**
 * 排名接口
 */
public interface RankApi {
    /**
     * Both arguments are passed through as they stand.
     */
    u5e8_2<RankResponse> getRanking(final int i, final String global);
}
