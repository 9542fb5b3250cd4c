/*
 * Orders CountryBean entries by the first character of their country names only.
 */
package app.ui.adapter;

import in.evvelio.videochat.model.CountryBean;

import java.util.Comparator;

public class CountryComparator implements Comparator<CountryBean> {

    public CountryComparator(CountryIndexer result) {

        this.consumer = result;
    }

    public final CountryIndexer consumer;

    @Override
    public int compare(CountryBean o1, CountryBean o2) {
        // Names must be non-null and non-empty; "India" and "Iran" compare as equal here.
        return (o1.getCountryName()).substring(0,1).compareTo(o2.getCountryName().substring(0,1));


    }
}
