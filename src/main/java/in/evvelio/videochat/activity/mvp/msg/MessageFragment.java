/*
 * Builds the message tab in code: two entry rows, the conversation list with its warning view, and
 * a floating customer-service avatar. MessagePresenter binds through setPresenter inside lazyLoad,
 * and then loads the list and the customer-service id. Results come back through showMessages,
 * showCustomId and onError. The page counter and the pending chat id are shared between those
 * callbacks and onVisibleLoad. The presenter is released and set to null with the view, which is
 * why later callbacks check it for null.
 */
package in.evvelio.videochat.activity.mvp.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.MessageListBean;
import in.evvelio.videochat.model.MessageResponse;
import in.evvelio.videochat.widgets.EasyRecyclerView;
import in.evvelio.videochat.widgets.WarningView;
import in.evvelio.videochat.widgets.adapter.impl.MessageAdapter;

import app.dialog.DialogHelper;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.ui.base.LazyFragment;
import app.ui.msg.MessageItemClickListener;
import app.ui.msg.MessageListPresenter;
import app.ui.msg.MessageScrollListener;
import app.ui.msg.MessageView;
import app.user.UserManager;
import app.util.DensityUtils;
import app.util.ToastUtil;

/**
 * Message tab: the official and calls record entries with their unread counts, the conversation
 * list (pull to refresh, paged) and a floating customer-service button that hides while the list
 * is dragged. The screen names no layout, so its views are built here.
 */
public class MessageFragment extends LazyFragment implements MessageView {

    public MessageListPresenter presenter;
    public MessageAdapter adapter;
    public EasyRecyclerView recyclerView;
    public WarningView warningView;
    public TextView officialEntry;
    public TextView callsEntry;
    public ImageView customView;
    /**
     * The last page shown. A refresh resets it to 1 and each appended page adds 1.
     */
    public int page = 1;
    /** Set when a chat is opened from the list; the chat's unread count is cleared on return. */
    public boolean keywordPending;
    /**
     * The aid of the chat opened from the list; its row is matched by this value in onVisibleLoad.
     */
    public String pendingKeyword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        officialEntry = newEntry(context);
        officialEntry.setOnClickListener(v -> startActivity(new Intent(getContext(), Official.class)));
        callsEntry = newEntry(context);
        callsEntry.setOnClickListener(v -> LoginManager.getInstance().goCallsRecord(getContext()));
        column.addView(officialEntry);
        column.addView(callsEntry);
        recyclerView = new EasyRecyclerView(context);
        column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        warningView = new WarningView(context);
        warningView.setVisibility(View.GONE);
        column.addView(warningView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView = new ImageView(context);
        customView.setVisibility(View.GONE);
        // 56dp square, placed at the bottom end corner with 16dp end and 24dp bottom margins.
        int size = DensityUtils.dp2px(56);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, DensityUtils.dp2px(16), DensityUtils.dp2px(24));
        root.addView(customView, params);
        // The built tree is also stored as rootView for LazyFragment.
        rootView = root;
        return root;
    }

    private TextView newEntry(Context context) {
        TextView entry = new TextView(context);
        int padding = DensityUtils.dp2px(16);
        entry.setPadding(padding, padding, padding, padding);
        entry.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        return entry;
    }

    @Override
    public void initViews() {
        adapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageItemClickListener(this));
        // Returning true consumes the long press so it does not also count as a normal click.
        adapter.setOnItemLongClickListener((list, view, position) -> {
            confirmDelete(position);
            return true;
        });
        // Load-more asks for page + 1; page itself only changes when showMessages receives that
        // page.
        adapter.setOnLoadMoreListener(() -> presenter.loadPage(page + 1), recyclerView.getRecyclerView());
        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        recyclerView.setRefreshListener(this::refresh);
        warningView.setActionListener(v -> refresh());
        // Shows the plain labels until the first response brings real counts.
        showEntries(0, 0);
    }

    @Override
    public void lazyLoad() {
        // The presenter hands itself back through setPresenter.
        new MessagePresenter(this);
        // The spinner starts before both requests go out.
        showLoading();
        presenter.loadData();
        presenter.getCustomId();
    }

    @Override
    public void onVisibleLoad() {
        if (keywordPending && presenter != null) {
            // The flag is cleared first, so the reset runs once per opened chat.
            keywordPending = false;
            for (int i = 0; i < adapter.getData().size(); i++) {
                MessageListBean bean = adapter.getData().get(i);
                if (TextUtils.equals(bean.aid, pendingKeyword)) {
                    bean.unread = 0;
                    // Adapter positions include header rows, so with one header, data index 0 is
                    // position 1.
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
            }
            presenter.remove(pendingKeyword);
        }
    }

    /** A long press offers to delete the conversation: the row goes at once, the server follows. */
    public void confirmDelete(int position) {
        MessageListBean bean = adapter.getItem(position);
        if (bean == null || getActivity() == null) return;
        DialogHelper.showOptionsDialog(getActivity(), getResources().getStringArray(R.array.chat_msg_options), which -> {
            // Only the first option deletes. The row leaves the list before the server request is
            // sent.
            if (which == 0 && presenter != null) {
                adapter.remove(position);
                presenter.deleteMessage(bean.aid);
            }
        });
    }

    public void refresh() {
        warningView.hide();
        if (presenter != null) presenter.loadData();
    }

    public final void showEntries(int official, int calls) {
        // A count of 3 shows the counted label; 0 or less shows the plain label.
        officialEntry.setText(official > 0 ? getString(R.string.official_count, official) : getString(R.string.official));
        callsEntry.setText(calls > 0 ? getString(R.string.calls_record_count, calls) : getString(R.string.calls_record));
    }

    @Override
    public void setPresenter(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessages(boolean refresh, MessageResponse response) {
        hideLoading();
        // A null response only stops the spinner; the list and the counts stay as they were.
        if (response == null) {
            return;
        }
        showEntries(response.official, response.calls);
        if (refresh) {
            // A refresh replaces all rows and puts page back to 1. Otherwise rows are appended and
            // page goes from 1 to 2, and so on.
            page = 1;
            adapter.setNewData(response.list);
        } else {
            page++;
            if (response.list != null) adapter.addData(response.list);
        }
        // When nextPage is false, loadMoreEnd stops further load-more calls until the next
        // refresh.
        if (response.nextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        showEmptyView();
    }

    @Override
    public void hideRefresh() {
        recyclerView.setRefreshing(false);
    }

    /** Shows the empty hint when no conversation is left, otherwise hides the warning. */
    @Override
    public void showEmptyView() {
        if (adapter.getData().isEmpty()) {
            warningView.showWarning(R.drawable.warning_default, R.string.empty_1);
        } else {
            warningView.hide();
        }
    }

    @Override
    public void showCustomId(CustomIdResponse response) {
        // The button stays hidden unless a uid arrives, and nothing is done once the fragment is
        // detached.
        if (response == null || TextUtils.isEmpty(response.uid) || getContext() == null) {
            return;
        }
        customView.setVisibility(View.VISIBLE);
        ImageLoaderProxy.getInstance().load(getContext(), new ImageRequest.Builder()
                .setUrl(response.head)
                .setPlaceholder(R.drawable.default_avatar)
                .setCircleCrop()
                .setImageView(customView)
                .build());
        customView.setOnClickListener(v -> {
            // The customer-service chat is for premium users, as on the Me page.
            if (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
                LoginManager.getInstance().textChat(getContext(), response.uid, response.name, response.head, 2);
            } else if (getActivity() != null) {
                DialogHelper.showNotPremiumDialog(getActivity(), R.drawable.premium_service_click_listener_1b4, R.string.premium_service_click_listener_264, R.string.premium_service_click_listener_287);
            }
        });
    }

    @Override
    public void showLoadError() {
        // Marks the load-more footer as failed so the user can try that page again.
        adapter.loadMoreFail();
    }

    @Override
    public void onError(int errorCode, String message) {
        hideLoading();
        // The full-page warning appears only when no rows are shown; existing rows stay visible
        // after an error.
        if (adapter.getData().isEmpty()) {
            warningView.showDefault();
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void showLoading() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        recyclerView.setRefreshing(false);
    }

    public void showWithAnimation(View view) {
        // Only a visible view is animated; the running animation is cancelled so a show and a hide
        // never overlap.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        view.animate().cancel();
        view.animate().translationX(0).alpha(1f).setDuration(200).start();
    }

    public void hideWithAnimation(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        view.animate().cancel();
        // Moves the view 60% of its width toward the end, so a 168 px wide view moves 100.8 px,
        // and fades it to 0.4.
        view.animate().translationX(view.getWidth() * 0.6f).alpha(0.4f).setDuration(200).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null makes refresh, confirmDelete and onVisibleLoad skip their
        // presenter calls after the view is gone.
        if (presenter != null) presenter.onDestroy();
        presenter = null;
    }

    public static View getCustomView(MessageFragment fragment) {
        return fragment.customView;
    }

    /**
     * Static setters that let the list click listener mark which chat to clear when the tab is
     * visible again.
     */
    public static void setKeywordPending(MessageFragment fragment, boolean pending) {
        fragment.keywordPending = pending;
    }

    public static void setPendingKeyword(MessageFragment fragment, String keyword) {
        fragment.pendingKeyword = keyword;
    }
}
