/*
 * Lazily loaded page that builds its views in code: a quick match label above a vertical user
 * list, with a full-page warning text laid over both. init constructs a UserListPresenter with
 * this view and keeps no reference to it; the presenter field is filled only by setPresenter, and
 * loadPage does nothing while it is null. Paging runs on page, hasNextPage and loading: reaching
 * the bottom asks for page + 1, showUsers replaces or appends rows and records whether more pages
 * exist, and onError rolls the page back and shows either the warning or a toast.
 */
package app.main.listeners;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.LazyFragment;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import app.util.ToastUtil;
import in.evvelio.videochat.R;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.widgets.adapter.impl.UserListAdapter;

/**
 * The explore page of the top tabs: a quick match entry above the explore user list, loaded page
 * by page through UserListPresenter. A failed first load shows a retry text.
 */
public class ExploreFragment extends LazyFragment implements UserListView {

  public ExplorePresenter presenter;
  public UserListAdapter adapter;
  public RecyclerView recyclerView;
  public TextView warningView;
  public TextView quickMatchView;
  /**
   * Last page asked for, starting at 1; loadPage moves it before each request and onError moves it
   * back when that request fails.
   */
  public int page = 1;
  public boolean hasNextPage;
  /**
   * Blocks a new page request while one is pending; set by loadPage, cleared by showProgress(0),
   * onError and the loading callbacks.
   */
  public boolean loading;
  /** Match data handed to the quick match: reset to the heads of the shown users on each click. */
  public ArrayList<String> data = new ArrayList<>();

  public static ExploreFragment newInstance() {
    ExploreFragment fragment = new ExploreFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  public static ArrayList<String> getData(ExploreFragment fragment) {
    return fragment.data;
  }

  /** Avatar addresses of the users now in the list. */
  public static List<String> getHeads(ExploreFragment fragment) {
    List<String> heads = new ArrayList<>();
    for (UserListResponse.SingleChatBean bean : fragment.adapter.getData()) {
      if (bean.head != null) {
        heads.add(bean.head);
      }
    }
    return heads;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    LinearLayout column = new LinearLayout(inflater.getContext());
    column.setOrientation(LinearLayout.VERTICAL);
    quickMatchView = new TextView(inflater.getContext());
    quickMatchView.setGravity(Gravity.CENTER);
    quickMatchView.setText(R.string.string_quick_start);
    column.addView(quickMatchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    recyclerView = new RecyclerView(inflater.getContext());
    // Height 0 with weight 1 lets the list take all the height left below the quick match label.
    column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    root.addView(column);
    warningView = new TextView(inflater.getContext());
    warningView.setGravity(Gravity.CENTER);
    warningView.setVisibility(View.GONE);
    // Added after the column so it draws on top and covers the whole page when visible.
    root.addView(warningView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    rootView = root;
    return root;
  }

  @Override
  public void initViews() {
    adapter = new UserListAdapter(new ArrayList<>());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    // A tap on a user opens the user's home page, as on the host list.
    adapter.setOnItemClickListener((a, view, position) -> LoginManager.getInstance().toHomePageWithAid(getContext(), this.adapter.getData().get(position).aid));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        // The next page is asked for once the list cannot scroll further down.
        if (dy > 0 && hasNextPage && !loading && !view.canScrollVertically(1)) {
          loadPage(false);
        }
      }
    });
    quickMatchView.setOnClickListener(new QuickMatchClickListener(this));
    warningView.setOnClickListener(new WarningRetryListener(this));
  }

  @Override
  public void init() {
    // The created presenter is not stored here; the fragment gets one only through setPresenter.
    new UserListPresenter(this);
  }

  @Override
  public void lazyLoad() {
    refreshAll();
  }

  /** Reloads the list from its first page. */
  public void refreshAll() {
    // Hides any earlier warning before the reload starts.
    warningView.setVisibility(View.GONE);
    loadPage(true);
  }

  public void loadPage(boolean clear) {
    if (presenter == null) {
      return;
    }
    loading = true;
    // clear restarts at page 1; otherwise the page is bumped first, for example from 2 to 3, and
    // onError steps it back to 2 if that load fails.
    page = clear ? 1 : page + 1;
    presenter.loadFollowers(clear, page);
  }

  @Override
  public void setPresenter(ExplorePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showProgress(int state) {
    // Any nonzero state counts as loading; 0 ends it.
    loading = state != 0;
  }

  @Override
  public void showUsers(boolean clear, UserListResponse response) {
    // A null response counts as the last page and shows as an empty list; on a clear that empties
    // the adapter.
    hasNextPage = response != null && response.nextPage;
    List<UserListResponse.SingleChatBean> list = response == null || response.list == null ? new ArrayList<>() : response.list;
    if (clear) {
      adapter.setNewData(list);
    } else {
      adapter.addData(list);
    }
  }

  @Override
  public void appendUsers(UserListResponse response) {
    // Appends rows without touching hasNextPage, unlike showUsers.
    if (response != null && response.list != null) {
      adapter.addData(response.list);
    }
  }

  @Override
  public void onError(int errorCode, String message) {
    loading = false;
    // Undoes loadPage's bump, so the next scroll asks for the failed page again; page 1 stays at
    // 1.
    if (page > 1) {
      page--;
    }
    // With nothing listed, the message fills the full-page warning; with users already shown, a
    // toast leaves the list visible.
    if (adapter.getData().isEmpty()) {
      warningView.setText(message);
      warningView.setVisibility(View.VISIBLE);
    } else {
      showError(message);
    }
  }

  @Override
  public void showError(String msg) {
    ToastUtil.showToast(msg);
  }

  @Override
  public void showLoading() {
    loading = false;
  }

  @Override
  public void hideLoading() {
    loading = false;
  }

  @Override
  public void onDestroyView() {
    // Tells the presenter before the views are torn down; the field itself is not cleared.
    if (presenter != null) {
      presenter.onDestroy();
    }
    super.onDestroyView();
  }
}
