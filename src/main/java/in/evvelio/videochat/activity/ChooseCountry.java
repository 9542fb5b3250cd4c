package in.evvelio.videochat.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.model.CountryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.ChooseCountryScrollListener;
import app.ui.ChooseCountryScrollListener2;
import app.ui.CountryPickedListener;
import app.ui.adapter.CountryIndexer;
import app.ui.adapter.CountryListAdapter;
import app.ui.base.BaseActivity;
import widget.sidebar.index.IndexSideBar;

/**
 * Country picker: the countries, sorted and grouped by first letter, with an index bar beside them.
 * A tap returns "country_code" and "country_name" with result code 10000 (CountryPickedListener).
 * No layout is named for this screen, so its views are built here.
 */
public class ChooseCountry extends BaseActivity {

    public RecyclerView recycler;
    public LinearLayoutManager layoutManager;
    public IndexSideBar scroller;
    public CountryIndexer sectionAdapter;
    public List<CountryBean> countries;
    /** Set when the index bar moved the list, so the next scroll callback leaves the bar alone. */
    public boolean scrollable;

    public static RecyclerView getRecycler(ChooseCountry c) {
        return c.recycler;
    }

    public static LinearLayoutManager getLayoutManager(ChooseCountry c) {
        return c.layoutManager;
    }

    public static IndexSideBar getScroller(ChooseCountry c) {
        return c.scroller;
    }

    public static CountryIndexer getSectionAdapter(ChooseCountry c) {
        return c.sectionAdapter;
    }

    public static List<CountryBean> getCountries(ChooseCountry c) {
        return c.countries;
    }

    public static boolean isScrollable(ChooseCountry c) {
        return c.scrollable;
    }

    public static void setScrollable(ChooseCountry c, boolean scrollable) {
        c.scrollable = scrollable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countries = loadCountries();
        // The indexer sorts the list in place, so the adapter below sees the sorted order.
        sectionAdapter = new CountryIndexer(countries);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.HORIZONTAL);
        recycler = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        CountryListAdapter adapter = new CountryListAdapter(this, countries, sectionAdapter);
        adapter.setListener(new CountryPickedListener(this));
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new ChooseCountryScrollListener2(this));
        root.addView(recycler, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        scroller = new IndexSideBar(this);
        String[] titles = new String[sectionAdapter.getSectionCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = sectionAdapter.getSectionTitle(i);
        }
        scroller.setTitles(titles);
        scroller.setPageChangeListener(new ChooseCountryScrollListener(this));
        int width = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        root.addView(scroller, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    /** Every ISO country, named in the current language. */
    public static List<CountryBean> loadCountries() {
        List<CountryBean> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry();
            if (name == null || name.isEmpty()) continue;
            CountryBean bean = new CountryBean();
            bean.setCountryCode(code);
            bean.setCountryName(name);
            list.add(bean);
        }
        return list;
    }
}
