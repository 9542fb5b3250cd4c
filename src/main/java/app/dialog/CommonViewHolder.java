/*
 * Wraps an inflated item view as a RecyclerView holder and keeps its context, its root view and an
 * empty id-to-view SparseArray. create() is a static shortcut for the constructor.
 */
package app.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> mViews;
    public Context mContext;
    public View rootView;

    public CommonViewHolder(Context context, View rootView) {
        super(rootView);
        this.mContext = context;
        this.rootView = rootView;
        mViews = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }
}
