/*
 * Base screen for a pull-to-refresh list that inflates a shared list layout, finds the recycler
 * and warning views, and on data setup has the subclass build its views before its first load.
 * Subclasses fetch pages themselves and pass each result to showPage or showPageError, which keep
 * the adapter, its load-more row and the warning view in step.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.ui.base.ToolbarActivity;
import app.util.ToastUtil;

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
        recyclerView = findViewById(R.id.recycler_view);
        warningView = findViewById(R.id.warning_view);
        // A layout without a warning view skips the retry listener, but recyclerView is still
        // assigned.
        if (warningView == null) {
            return;
        }
        warningView.setActionListener(new WarningRetryClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views, and so the adapter, are set up before loadData runs, so the first result has
        // somewhere to go.
        setupViews();
        loadData();
    }

    public abstract void setupViews();

    public abstract void loadData();


    public abstract void reload();

    /**
     * Shows one page of a paged list: the first page replaces the adapter's data, a later one is
     * appended; the load-more row and the empty warning follow.
     */
    protected <T> void showPage(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, boolean isFirstPage, List<T> list, boolean nextPage) {
        if (isFirstPage) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // When nextPage is true, load-more stays armed for another page; when it is false, the
        // list is marked as ended.
        if (nextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // This is checked after the update, so an empty first page (0 items, nextPage false) shows
        // the empty warning, while an empty later page keeps the earlier rows and hides it.
        if (adapter.getData().isEmpty()) {
            warningView.showWarning(R.drawable.warning_default, R.string.empty_1);
        } else {
            warningView.hide();
        }
    }

    /** A failed page load: the load-more row fails, an empty list shows the warning, msg is toasted. */
    protected void showPageError(BaseQuickAdapter<?, ? extends BaseViewHolder> adapter, String msg) {
        adapter.loadMoreFail();
        // Only an empty list gets the default warning, so a failure after pages have loaded keeps
        // those rows on screen.
        if (adapter.getData().isEmpty()) {
            warningView.showDefault();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }
}
