package app.ui;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base.ToolbarActivity;

import in.evvelio.videochat.R;
import in.evvelio.videochat.widgets.EasyRecyclerView;
import in.evvelio.videochat.widgets.WarningView;

public abstract class BaseListActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    public EasyRecyclerView recyclerView;
    public WarningView warningView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initViews() {
        // These fields stay null if the layout lacks the ids, so subclasses must allow for that.
        recyclerView = findViewById(R.id.recycler_view);
        warningView = findViewById(R.id.warning_view);
        // Without a warning view there is no retry action to wire.
        if (warningView == null) {
            return;
        }
        warningView.setActionListener(new WarningRetryClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are set up before the first load, so loadData may rely on them.
        setupViews();
        loadData();
    }

    public abstract void setupViews();

    public abstract void loadData();


    /**
     * Kept separate from loadData for the retry action on the warning view.
     */
    public abstract void reload();
}
