/*
 * Plugs gift lists into AdapterClickListener: each list it is handed becomes a new GiftListAdapter
 * built with the stored activity, while item clicks get an empty handler.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import app.ui.adapter.GiftListAdapter;

import java.util.List;

public final class AdapterFactoryPopup extends AdapterClickListener {

    private final FragmentActivity context;

    public AdapterFactoryPopup(List items, int spanCount, int spacing, FragmentActivity activity) {
        super(items, spanCount, spacing);
        this.context = activity;
    }

    @Override
    public BaseAdapter createAdapter(List items, int index) {
        // The index argument plays no part, so every call yields a fresh adapter over the given
        // list.
        return new GiftListAdapter(context, items);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, int index) {}

}
