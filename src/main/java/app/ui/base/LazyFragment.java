/*
 * Tracks three flags: viewCreated, loaded and visible. Only onVisible and onHide change visible,
 * and both ignore repeated calls, so onVisibleLoad and onInvisible alternate while the view lives.
 * Resume, hidden changes and the pager's visible hint all feed those two methods. onDestroyView
 * clears every flag, so a recreated view loads again.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base page fragment: inflates {@link #getLayoutId()}, then calls initViews() and init(). The
 * first time the page becomes visible (shown, resumed and, inside a pager, the current page)
 * lazyLoad() runs; with lazy loading disabled it runs as soon as the views exist. Every time the
 * page becomes visible onVisibleLoad() runs, and onInvisible() when it stops being visible.
 */
public abstract class LazyFragment extends Fragment {

    public View rootView;
    public boolean viewCreated;
    public boolean loaded;
    public boolean visible;

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initViews() {
    }

    public void init() {
    }

    public void lazyLoad() {
    }

    public boolean isLazyLoadEnabled() {
        return true;
    }

    public void onVisibleLoad() {
    }

    public void onInvisible() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass must override getLayoutId() or getLayoutResId(), because the default 0 names
        // no layout.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        init();
        viewCreated = true;
        if (!isLazyLoadEnabled()) {
            // loaded is set first so that a later onVisible does not run lazyLoad a second time.
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager page that is not current has a false hint and waits for
        // setUserVisibleHint(true).
        if (!isHidden() && getUserVisibleHint()) onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) onHide();
        else if (isResumed()) onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; in that case onResume checks it later
        // instead.
        if (!viewCreated) return;
        if (isVisibleToUser && isResumed() && !isHidden()) onVisible();
        else if (!isVisibleToUser) onHide();
    }

    public final void onVisible() {
        if (visible || !viewCreated) return;
        visible = true;
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
        onVisibleLoad();
    }

    public final void onHide() {
        if (!visible) return;
        visible = false;
        onInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
        visible = false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView or when the id is absent. The cast is unchecked, so a
        // wrong T fails at the caller's assignment.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public void setTitle(CharSequence title) {
        // Does nothing while the fragment is detached.
        if (getActivity() != null) getActivity().setTitle(title);
    }
}
