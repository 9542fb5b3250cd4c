/*
 * A RecyclerView holder with a generic bind hook and shortcuts to its item view's lookups and
 * context.
 */
package app.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that inflates its own layout into the parent list and binds one data item.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public BaseHolder(ViewGroup parent, int layoutRes) {
        // Inflates against the parent to get its layout params, but with attachToRoot false,
        // because RecyclerView attaches the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** Shows the item; subclasses fill their views. */
    public void bindData(T data) {
    }
}
