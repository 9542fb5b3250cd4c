/*
 * Shows one ranking list page: it reads type, position and origin from its arguments, builds a
 * swipe-refresh list, and asks its presenter for rankings when lazily loaded or refreshed. The
 * presenter is created in initViews and hands itself back through setPresenter, so mPresenter
 * exists only after initViews. Results come back through showData, which fills the adapter, shows
 * or hides the empty-state view and turns load-more on or off from the response's next URL. For
 * type 1 at position "d" the response's reward is posted on the EventBus for the parent ranking
 * screen.
 */
package app.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.RankResponse;
import in.evvelio.videochat.widgets.WarningView;
import in.evvelio.videochat.widgets.adapter.impl.RankingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.event.model.RewardEvent;
import app.ui.base.LazyFragment;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import app.client.core.dialog.decoration.ColorDividerDecoration;
import app.util.DensityUtils;

public class RankingChildFragment extends LazyFragment implements RankingChildView, View.OnClickListener {

    /**
     * Set only by setPresenter, which the RankingChildPresenter constructor calls from initViews;
     * it is null before that, so loadData and onDestroy check it.
     */
    public RankListener mPresenter;

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public RankingAdapter mAdapter;

    public List<TextView> nameViews = new ArrayList<>();
    public List<TextView> scoreViews = new ArrayList<>();
    public List<ImageView> avatarViews = new ArrayList<>();

    public List<ImageView> crownViews = new ArrayList<>();
    public List<View> rankViews = new ArrayList<>();


    public List<RankResponse.RankBean> topThree = new ArrayList<>(3);
    public String mPos;

    /**
     * Re-pointed at the adapter's list after each showRank, so getData returns what the list
     * currently shows.
     */
    public List<RankResponse.RankBean> mData = new ArrayList<>();

    /**
     * These defaults are replaced in initViews by the arguments, which fall back to type 2 and
     * origin 1.
     */
    public int mType = 0;
    public int mFrom = 0;
    public WarningView warningView;
    public String nextUrl;


    /**
     * Arguments must be set this way because initViews reads them without a null check, using the
     * same keys as here.
     */
    public static RankingChildFragment newInstance(int type, String pos, int from) {
        Bundle args = new Bundle();
        args.putString("fragment_rank_pos", pos);
        args.putInt("fragment_rank_type", type);
        args.putInt("fragment_rank_from", from);
        RankingChildFragment fragment = new RankingChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static List<RankResponse.RankBean> getData(RankingChildFragment fragment) {
        return fragment.mData;
    }


    /**
     * Only stops the refresh spinner; the message is not shown.
     */
    @Override
    public void onError(String msg) {
        refreshLayout.setRefreshing(false);

    }

    /**
     * Does nothing until initViews has set the refresh view and the presenter, so an early
     * lazyLoad is ignored; otherwise it shows the spinner and starts the request through
     * showError, which in RankingChildPresenter fetches the ranking.
     */
    public final void loadData() {
        if (refreshLayout != null && mPresenter != null) {
            refreshLayout.setRefreshing(true);
            mPresenter.showError(mType, mPos);
        }
    }


    @Override
    public void initViews() {
        // The constructor calls setPresenter on this view, which is how mPresenter gets assigned;
        // the instance is kept only through that field.
        new RankingChildPresenter(this);// attach itself to the presenter
        Bundle args = getArguments();
        // Missing keys fall back to position "d", type 2 and origin 1.
        mPos = args.getString("fragment_rank_pos", "d");
        mType = args.getInt("fragment_rank_type", 2);
        mFrom = args.getInt("fragment_rank_from", 1);

        warningView = (WarningView) findViewById(R.id.rank_warning);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.rank_srl);
        refreshLayout.setColorSchemeResources(R.color.theme_pink);

        recyclerView = (RecyclerView) findViewById(R.id.rank_rl);
        mAdapter = new RankingAdapter(mData, mType);
        mAdapter.setOnItemClickListener(new RankItemClickHandler(this));

        // A pull to refresh reruns the same request as the first load.
        refreshLayout.setOnRefreshListener(this::loadData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        // The divider is skipped when the fragment has no context; its insets are 16dp converted
        // to pixels.
        if (getContext() != null) {
            ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(
                    ContextCompat.getColor(getContext(), R.color.line_color),
                    1,
                    DensityUtils.dp2px(getContext(), 16.0),
                    DensityUtils.dp2px(getContext(), 16.0)
            );
            dividerDecoration.setShowFirstDivider(false);
            dividerDecoration.setShowLastDivider(false);
            recyclerView.addItemDecoration(dividerDecoration);

        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(RankListener presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showData(boolean isLoadMore, RankResponse rankList) {
        showRank(isLoadMore, rankList);
    }

    /**
     * Always stops the refresh spinner first, even when the response or its board is null and
     * nothing else changes.
     */
    public void showRank(boolean isLoadMore, RankResponse rankList) {
        refreshLayout.setRefreshing(false);

        if (rankList == null) {
            return;
        }

        if (rankList.board == null) {
            return;
        }

        // The reward is posted only on this path and only for type 1 at position "d", the same
        // type for which RankingFragment2 shows its rule button.
        if (isLoadMore) {
            if (mType == 1 && TextUtils.equals(mPos, "d")) {
                EventBus.getDefault().post(new RewardEvent(rankList.reward));
            }
        }

        // An empty board shows the no-content icon and leaves the adapter and the load-more state
        // as they were.
        if (rankList.board.isEmpty()) {
            warningView.showIcon(R.mipmap.img_profile_nocontent);
            return;
        } else {
            ViewUtils.setVisibility(warningView, View.GONE);
        }

        // With origin 2 the list is capped at ten entries, for example a board of 25 shows its
        // first 10; subList returns a view of the response's list.
        if (rankList.board.size() > 10 && mFrom == 2) {
            rankList.board = rankList.board.subList(0, 10);
        }

        // When true, the old rows are cleared before the new board is set.
        if (isLoadMore) {
            mAdapter.getData().clear();
        }

        mAdapter.setNewData(rankList.board);
        mData = mAdapter.getData();

        // check if there is more
        nextUrl = rankList.nextUrl;

        // A null or empty next URL ends paging and disables load-more; any other value marks this
        // page done and keeps load-more enabled.
        if (TextUtils.isEmpty(nextUrl)) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_child;
    }


    @Override
    public void lazyLoad() {
        // The event name embeds type and position, so type 1 at "d" gives the suffix 1_d.
        AnalyticsManager.getInstance().onEvent("evvelio_rank_fragment_enter_type_" + mType
                + "_" + mPos);
        loadData();
    }


    @Override
    public void onClick(View v) {
        // Each case checks the list size before indexing, so clicks on places the list does not
        // reach are ignored.
        if (topThree == null || topThree.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rank_one:

                if (topThree.size() > 0) {
                    AnalyticsManager.getInstance().onEvent("evvelio_rank_item_click_first");
                    LoginManager.getInstance().toHomePageWithAid(getContext(), topThree.get(0).aid);
                }
                break;

            case R.id.rank_two:
                if (topThree.size() > 1) {
                    AnalyticsManager.getInstance().onEvent("evvelio_rank_item_click_second");
                    LoginManager.getInstance().toHomePageWithAid(getContext(), topThree.get(1).aid);
                }
                break;

            case R.id.rank_three:
                if (topThree.size() > 2) {
                    AnalyticsManager.getInstance().onEvent("evvelio_rank_item_click_third");
                    LoginManager.getInstance().toHomePageWithAid(getContext(), topThree.get(2).aid);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the presenter, which holds the request subscriptions added in
        // showError.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

    }
}
