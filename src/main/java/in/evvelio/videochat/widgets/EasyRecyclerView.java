/*
 * FrameLayout that builds its own view tree in code: a SwipeRefreshLayout holding a RecyclerView,
 * with a centred TextView on top as the empty view. Pull-to-refresh stays disabled until
 * setRefreshListener supplies a listener. setAdapter registers a data observer given this view,
 * and showContent and showEmpty toggle the two views' visibility opposite each other. Scroll
 * listeners are kept in fields here, and a single ScrollForwarder on the inner list is given this
 * view instead of each listener being added to the RecyclerView.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.EmptyStateObserver;
import app.dialog.RefreshRunnable;
import app.dialog.ScrollForwarder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView inside a pull-to-refresh layout, with an empty view shown while the adapter has no
 * data. Scroll listeners added here are fed by one forwarder on the inner list.
 */
public class EasyRecyclerView extends FrameLayout {

    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View emptyView;
    /**
     * The one listener from setOnScrollListener, kept apart from the list filled by
     * addOnScrollListener.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        // Disabled, so a pull does nothing until setRefreshListener turns it on.
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        // Children may draw into the padding area, so padding on the list does not clip items
        // while they scroll.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new ScrollForwarder(this));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return refreshLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new EmptyStateObserver(this));
        // The list is shown first whatever the item count; switching to the empty view is left to
        // later data changes.
        showContent();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    /** Posted, because the refresh layout ignores calls made before it is laid out. */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.post(new RefreshRunnable(this, refreshing));
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Touch events go to the inner list, not to this frame.
        recyclerView.setOnTouchListener(listener);
    }

    public void showEmpty() {
        emptyView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
    }

    public void showContent() {
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }
}
