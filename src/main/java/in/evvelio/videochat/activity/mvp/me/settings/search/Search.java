/*
 * Runs a user search screen where a typed query is sent to a presenter one page at a time and the
 * results fill a two-column grid. The IME action, the Enter key and the search button are each
 * wired to a listener object that is given this activity. onSubmitQuery stores the query in
 * keyword and asks the presenter for page 1. The presenter answers through showUsers or onError.
 * Pull-to-refresh reloads page 1 of the stored keyword, and reaching the end of the list asks for
 * page + 1, so keyword and page are state shared by every path.
 */
package in.evvelio.videochat.activity.mvp.me.settings.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.EasyRecyclerView;
import in.evvelio.videochat.widgets.WarningView;
import in.evvelio.videochat.widgets.adapter.impl.UserListAdapter;

import app.dialog.DialogHelper;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import app.search.listeners.EnterKeyListener;
import app.search.listeners.ThrottledSubmitClickListener;
import app.search.listeners.UserListPresenter;
import app.search.listeners.ThrottledItemClickListener;
import app.search.listeners.SearchPresenter;
import app.search.listeners.ThrottledClearClickListener;
import app.search.listeners.UserListView;
import app.search.listeners.ImeSearchActionListener;
import app.ui.base.BaseActivity;

public class Search extends BaseActivity implements UserListView {

    public EasyRecyclerView recyclerView;
    public UserListAdapter mAdapter;
    public WarningView warningView;
    public AppCompatAutoCompleteTextView searchInput;
    public UserListPresenter mPresenter;
    /**
     * Last submitted query. Refresh and load-more reuse it, so they do nothing useful until one
     * search has succeeded in setting it.
     */
    public String keyword;
    public DialogFragment loadingDialog;
    public final TextView.OnEditorActionListener mOnEditorActionListener = new ImeSearchActionListener(this);
    /**
     * One-based number of the page most recently requested. It is raised before a load-more
     * request and lowered again in onError if that request fails.
     */
    public int page = 1;
    public View.OnKeyListener mTextKeyListener = new EnterKeyListener(this);



    public static void startActivity(Context context){
        Intent intent = new Intent(context, Search.class);
        context.startActivity(intent);
    }

    // Accessors used by the listener classes
    public static AppCompatAutoCompleteTextView getSearchInput(Search search) {
        return search.searchInput;
    }

    public static UserListAdapter getAdapter(Search search) {
        return search.mAdapter;
    }

    public static WarningView getWarningView(Search search) {
        return search.warningView;
    }

    public static void reload(Search search) {
        search.reloadUsers();
    }

    /**
     * Builds a hint with the search icon placed inside it. If the drawable cannot be loaded, the
     * plain hint is returned instead.
     */
    public final CharSequence getDecoratedHint(CharSequence hintText) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_search);
        if (drawable == null) {
            return hintText;
        }
        // ImageSpan draws its drawable within the drawable's bounds, so they are set to its
        // minimum size here; a drawable with empty bounds would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        SpannableStringBuilder ssb = new SpannableStringBuilder("    ");
        // The span covers index 1 to 2 of the four spaces, so the second space is drawn as the
        // icon. This leaves one space before the icon and two after it, ahead of the hint text.
        ssb.setSpan(new ImageSpan(drawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(hintText);
        return ssb;
    }


    @Override
    public void onError(String error) {
        dismissLoading();
        // If a load-more request failed, page is rolled back. For example, a failed request for
        // page 3 sets page back to 2, so the next scroll asks for page 3 again instead of skipping
        // it.
        if (mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
        AnalyticsManager.getInstance().onEvent("evvelio_search_user_fail");
    }

    public void onSubmitQuery() {
        if (searchInput.getText() == null) {
            return;
        }
        String mQuery = searchInput.getText().toString();
        if (TextUtils.getTrimmedLength(mQuery) == 0) {
            //search key can't be empty
            ToastUtil.showToast(SC.ⲱ(R.string.search_tip));
            return;
        }
        // Entered only for a query with at least one non-blank character. The stored keyword keeps
        // its surrounding spaces, because only the length check trims.
        if (TextUtils.getTrimmedLength(mQuery) > 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            keyword = mQuery;
            // A new query always restarts at page 1 and asks for a refresh, so showUsers replaces
            // the grid contents instead of appending to them.
            page = 1;
            showLoading();
            AnalyticsManager.getInstance().onEvent("evvelio_click_search_user");
            mPresenter.loadUsers(true, mQuery, 1);
        }
    }

    /**
     * Re-runs the stored keyword from page 1 without the loading dialog. The pull-to-refresh
     * spinner stands in for it, and dismissLoading stops that spinner.
     */
    public final void reloadUsers() {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        page = 1;
        mPresenter.loadUsers(true, keyword, 1);
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        searchInput = findViewById(R.id.search_key_input);
        searchInput.setOnEditorActionListener(mOnEditorActionListener);
        searchInput.setOnKeyListener(mTextKeyListener);
        searchInput.setHint(getDecoratedHint(SC.ⲱ(R.string.search)));
        View search = findViewById(R.id.search);

        ViewUtils.setOnClickListener(search, new ThrottledSubmitClickListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        warningView = findViewById(R.id.warning_view);
        // Returning here leaves the listeners, the adapter and the layout manager unset for the
        // rest of the screen's life.
        if (warningView == null) {
            return;
        }
        warningView.setActionListener(new ThrottledClearClickListener(this));
        recyclerView.setRefreshListener(() -> reloadUsers());
        mAdapter = new UserListAdapter();
        mAdapter.setOnItemClickListener(new ThrottledItemClickListener(this));
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            // Passing false makes showUsers append the returned page instead of replacing the
            // list.
            mPresenter.loadUsers(false ,keyword, page);
        },recyclerView.getRecyclerView());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Also hides the warning view, so a stale empty-state message does not stay over fresh
     * results, and ends a pull's refresh spinner.
     */
    public void dismissLoading() {
        warningView.hide();
        recyclerView.setRefreshing(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        loadingDialog = DialogHelper.showLoading(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mPresenter is assigned only in setPresenter, so the presenter must reach it before any
        // query is submitted.
        new SearchPresenter(this);
    }

    @Override
    public void showUsers(boolean isRefresh, UserListResponse data) {
        dismissLoading();
        if (isRefresh){
            mAdapter.setNewData(data.list);
            AnalyticsManager.getInstance().onEvent("evvelio_search_user_suc");
        }else {
            mAdapter.addData(data.list);
        }
        // When the server reports no further page, load-more is ended and disabled; otherwise the
        // footer is reset and load-more is enabled for the next scroll.
        if (!data.nextPage){
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
        // Checks the adapter's whole list, not just this page, so an empty later page does not
        // show the empty-state warning over earlier results. dismissLoading hid that warning at
        // the top of this method.
        if (mAdapter.getData().size() == 0) {
            warningView.showWarning(R.drawable.icon_none,
                    R.string.no_user_users);
        }
    }

    @Override
    public void setPresenter(UserListPresenter presenter) {
        mPresenter = presenter;
    }
}
