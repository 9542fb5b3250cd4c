/*
 * Handles a tap on a ranking row by logging an analytics event named with the row position and
 * opening the home page for that row's aid.
 */
package app.rank;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.evvelio.videochat.activity.mvp.login.LoginManager;

import app.analytics.AnalyticsManager;

public class RankItemClickHandler implements BaseQuickAdapter.OnItemClickListener {

    public final RankingChildFragment fragment;

    public RankItemClickHandler(RankingChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps at or beyond the end of the fragment's data list are ignored, so get(position)
        // cannot throw for them.
        if (position < RankingChildFragment.getData(fragment).size()) {
            AnalyticsManager.getInstance().onEvent("evvelio_rank_item_click_pos_" + position);
            LoginManager.getInstance().toHomePageWithAid(fragment.getContext(), RankingChildFragment.getData(fragment).get(position).aid);
        }
    }
}
