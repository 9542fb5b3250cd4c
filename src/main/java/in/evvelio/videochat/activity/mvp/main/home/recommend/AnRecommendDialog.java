/*
 * Shows up to four recommended hosts, taken from the "data" intent extra, in a two-column grid
 * with the first cell preselected. Item clicks, the close button and the call button go to
 * listener objects that each receive this activity. setData marks every shown entry with status 1,
 * and when exactly one entry arrives it gives that entry itemType 1 and switches the grid to a
 * single column. On destroy, if clicked is still false and the grid holds one entry, a scene
 * request with that entry's aid is sent through ChatManager. Static helpers give outside code the
 * adapter and let it set the clicked flag.
 */
package in.evvelio.videochat.activity.mvp.main.home.recommend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.adapter.impl.GridRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.ToolbarActivity;
import app.recommend.click.AnRecommendChatListener;
import app.recommend.click.AnRecommendCloseListener;
import app.recommend.click.AnRecommendItemClickListener;
import chat.connection.ChatManager;
import app.util.DensityUtils;
import app.analytics.AnalyticsManager;
import app.dialog.GridSpacingItemDecoration;

/**
 * Dialog-style screen that shows up to four recommended hosts in a grid.
 */
public class AnRecommendDialog extends ToolbarActivity {
    public RecyclerView mRecyclerView;

    public GridRecommendAdapter mAdapter;

    /**
     * Read only in onDestroy: once true, it suppresses the scene request for a single shown host.
     */
    public boolean clicked;

    /**
     * Returns the value it stored, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setClicked(AnRecommendDialog dialog, boolean clicked) {
        dialog.clicked = clicked;
        return clicked;
    }

    public static GridRecommendAdapter getAdapter(AnRecommendDialog dialog) {
        return dialog.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommen_an;
    }

    @Override
    public void initViews() {

        TextView call = findViewById(R.id.call);
        ImageView close = findViewById(R.id.close);

        AnalyticsManager.getInstance().onEvent("evvelio_match_host_recommend_dialog_show");

        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new GridRecommendAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new AnRecommendItemClickListener(this));
        // The selection is set while the adapter is still empty, so position 0 takes effect once
        // setData supplies the items.
        mAdapter.setSelectedPosition(0);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f), false));

        close.setOnClickListener(new AnRecommendCloseListener(this));
        call.setOnClickListener(new AnRecommendChatListener(this));

        // Runs last because it may replace the layout manager and fills mAdapter, and both are
        // created above.
        setData();
    }

    public final void setData() {
        List<UserListResponse.SingleChatBean> list = getIntent().getParcelableArrayListExtra("data");

        // With no "data" extra the grid stays empty, and onDestroy then sends no scene request
        // because the size is 0, not 1.
        if (list == null) {
            return;
        }

        // Only the first four entries are changed. For a list of 6, indices 0 to 3 get status 1
        // and entries 4 and 5 are untouched.
        for (int i = 0; i < Math.min(4, list.size()); i++) {
            UserListResponse.SingleChatBean response = list.get(i);
            response.status = 1;
            if (list.size() == 1) {
                response.itemType = 1;
            }
        }

        if (list.size() == 1) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        }
        // subList is a view backed by the intent list, not a copy. For 6 entries this passes
        // indices 0 to 3; for 1 entry it passes subList(0, 1).
        mAdapter.setNewData(list.subList(0, Math.min(4, list.size())));
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        // Closed without a pick while a single host was shown: report that host
        if (!clicked && 1 == mAdapter.getData().size()) {
            UserListResponse.SingleChatBean singleChatBean = mAdapter.getData().get(0);
            ChatManager.getInstance().sendSceneRequest(1, singleChatBean.aid);
        }
        super.onDestroy();
    }


}
