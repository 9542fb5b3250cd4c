/*
 * Binds country rows in a RecyclerView and shows a section title only on the first row of each
 * section. The indexer is queried by adapter position, so the countries list must be in the
 * indexer's sorted order, for example the very list the indexer was built from. Row clicks are
 * wired on each bind with the bound position, and the stored item listener is reachable through a
 * static accessor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.CountryBean;

import java.util.List;

import app.ui.adapter.base.HeaderedAdapter.AdapterItemListener;
import app.util.AppInfo;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    private List<CountryBean> countries;
    private LayoutInflater mInflater;
    private AdapterItemListener mListener;
    private CountryIndexer indexer;

    public CountryListAdapter(Context context, List<CountryBean> countries, CountryIndexer indexer) {
        this.countries = countries;
        this.mInflater = LayoutInflater.from(context);
        this.indexer = indexer;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView=mInflater.inflate(R.layout.item_choose_country,parent,false);
        return new CountryViewHolder(itemView);
    }

    public void setListener(AdapterItemListener listener) {
        mListener = listener;
    }

    /**
     * Static accessor for the listener given to setListener, and it is null until that is called.
     */
    public static AdapterItemListener getListener(CountryListAdapter adapter) {
        return adapter.mListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        CountryBean country = countries.get(position);
        holder.getNameView().setText(country.getCountryName());
        CountrySection section = indexer.getSectionForPosition(position);
        // The section is null only when the indexer has no sections, and the method then returns
        // before the header and click listener are set.
        if (section == null) {
            return;
        }
        // Example: with sections A(0,2) and B(2,1), position 2 starts B and shows title B, while
        // position 1 lies inside A and hides the title.
        if (section.getIndex() == position) {
            holder.getTitleView().setText(section.getTitle());
            holder.getTitleView().setVisibility(View.VISIBLE);
            holder.getTitleView().setTextDirection(AppInfo.isRtl() ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);

        } else {
            // Both clearing and hiding are needed because a recycled row may still hold an earlier
            // header.
            holder.getTitleView().setText("");
            holder.getTitleView().setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView mName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            mName = itemView.findViewById(R.id.tv_countryName);
        }

        public TextView getNameView() {
            return mName;
        }

        public TextView getTitleView() {
            return title;
        }
    }
}
