/*
 * Declares one ranking request that takes i and global and yields a RankResponse.
 */
package app.api;

import in.evvelio.videochat.model.RankResponse;

import io.reactivex.Observable;

/**
 * 排名接口
 */
public interface RankApi {
    Observable<RankResponse> getRanking(final int i, final String global);
}
