/*
 * Holds the rows in mObjects and sends the matching RecyclerView notification for each edit, so
 * single inserts and removals animate. Binding hands each item to its holder's bindData and wires
 * the row click to the listener. Subclasses supply onCreateViewHolder.
 */
package app.ui.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a data list whose rows are BaseHolders made by the subclass. Item clicks go
 * to the AdapterItemListener. Subclasses create every row themselves, so this adapter has no
 * header or footer rows: getHeaderCount() is 0 and getCount() equals getItemCount().
 */
public abstract class HeaderedAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    /** Clicks on a row (onItemClick) or on a banner (onBannerClick). */
    public interface AdapterItemListener {
        /** A row was clicked; by default handled as a banner click. */
        default void onItemClick(View view, int position) {
            // Lets an implementer that overrides only onBannerClick receive row clicks as well.
            onBannerClick(view, position);
        }

        default void onBannerClick(View view, int position) {
        }
    }

    protected final Context context;
    protected final List<T> mObjects = new ArrayList<>();
    private AdapterItemListener listener;

    public HeaderedAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setListener(AdapterItemListener listener) {
        this.listener = listener;
    }

    public int getHeaderCount() {
        return 0;
    }

    /** Number of data items. */
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        // Returns a copy, so callers can change it without putting the adapter out of step with
        // its notifications.
        return new ArrayList<>(mObjects);
    }

    public void add(T item) {
        mObjects.add(item);
        // The notification is sent after the add, so size()-1 is the new row: with 3 existing
        // items it reports position 3.
        notifyItemInserted(mObjects.size() - 1);
    }

    public void addAll(Collection<? extends T> items) {
        // start is captured before addAll: with 3 items and 2 added, rows 3 and 4 are reported.
        int start = mObjects.size();
        mObjects.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bindData(getItem(position));
        // Holders are reused, so a null listener clears any click listener left from an earlier
        // binding. The position is read at click time, so it stays current after rows move.
        holder.itemView.setOnClickListener(listener == null ? null
                : v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }
}
