/*
 * Abstract base that stores a list, an adapter count and an arr value in public fields, and leaves
 * item-click handling and adapter creation to subclasses.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AdapterClickListener<T> {

    public List list;
    public int adapterCount;
    public int arr;

    public AdapterClickListener(List<T> list, int adapterCount, int arr) {
        this.list = list;
        this.adapterCount = adapterCount;
        this.arr = arr;
    }

    /**
     * Receives the usual AdapterView click arguments plus one extra int.
     */
    public abstract void onItemClick(
            AdapterView<?> parent, View view, int position, long id,
            int extra);

    public abstract BaseAdapter createAdapter(List<T> list, int adapterCount);
}
