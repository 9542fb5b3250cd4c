/*
 * Adapter wrapper that orders positions as headers, then the inner adapter's rows, then footers.
 * Header and footer views are stored in SparseArrays keyed by view types counted up from 100000
 * and 200000. getItemViewType returns those keys and onCreateViewHolder maps them back to the
 * stored views, while all other types go to the inner adapter with positions shifted by the header
 * count. An observer on the inner adapter turns every change into a full refresh, and on attach a
 * span lookup is installed through GridSpanHelper.
 */
package app.core.common.ui.widget.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.HeaderSpanSizeLookup;
import app.util.GridSpanHelper;

/**
 * Wraps an adapter and adds header views before and footer views after its rows; on a grid the
 * headers and footers take a whole row.
 */
public class MatchHostPresenterImpl<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter must not use view types equal to these keys, or onCreateViewHolder would
     * hand back a header or footer view instead of one of its own rows.
     */
    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    private final SparseArray<View> headers = new SparseArray<>();
    private final SparseArray<View> footers = new SparseArray<>();
    private final T innerAdapter;

    public MatchHostPresenterImpl(T innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Changes of the inner rows move the footers too, so any change refreshes the whole list.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * These accessors return the live arrays, not copies, so changes made through them change the
     * layout.
     */
    public static SparseArray<View> getHeaders(MatchHostPresenterImpl adapter) {
        return adapter.headers;
    }

    public static SparseArray<View> getFooters(MatchHostPresenterImpl adapter) {
        return adapter.footers;
    }

    public void addHeaderView(View view) {
        // Keys follow insertion order, so the third header gets 100002. SparseArray keeps its keys
        // sorted, which makes keyAt(i) the i-th header added. Adding a header does not notify the
        // list.
        headers.put(BASE_HEADER + headers.size(), view);
    }

    public void addFootView(View view) {
        footers.put(BASE_FOOTER + footers.size(), view);
    }

    private int innerCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Example with 2 headers, 5 inner rows and 1 footer: positions 0 and 1 are headers, 2
            // to 6 are inner rows at index position minus 2, and 7 is footer index 0.
            return headers.keyAt(position);
        }
        if (position >= headers.size() + innerCount()) {
            return footers.keyAt(position - headers.size() - innerCount());
        }
        return innerAdapter.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored view itself becomes the holder's item view, and a view can have only one
        // parent, so each header or footer appears once.
        View view = headers.get(viewType) != null ? headers.get(viewType) : footers.get(viewType);
        if (view != null) {
            // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are ready-made views with nothing to bind.
        if (position < headers.size() || position >= headers.size() + innerCount()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The span lookup is built around this wrapper, so the positions it sees are wrapped
        // positions, headers and footers included.
        GridSpanHelper.onAttachedToRecyclerView(innerAdapter, recyclerView, new HeaderSpanSizeLookup(this));
    }
}
