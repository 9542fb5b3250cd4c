/*
 * Links the index sidebar to the country list in ChooseCountry. On both scroll and selection of a
 * sidebar position, it smooth-scrolls the recycler to the first row of that section and marks the
 * activity scrollable.
 */
package app.ui;

import in.evvelio.videochat.activity.ChooseCountry;

import widget.sidebar.index.listener.PageChangeListener;

public class ChooseCountryScrollListener implements PageChangeListener {
    public final ChooseCountry country;

    public ChooseCountryScrollListener(ChooseCountry country) {
        this.country = country;
    }

    @Override
    public void onPageScrolled(float v, int position) {
        // Scrolling reacts exactly like selection, so each position passed during a drag moves the
        // list.
        ChooseCountry.getRecycler(country).smoothScrollToPosition(ChooseCountry.getSectionAdapter(country).getSectionStart(position));
        ChooseCountry.setScrollable(country, true);
    }

    @Override
    public void onPageSelected(int position) {
        ChooseCountry.getRecycler(country).smoothScrollToPosition(ChooseCountry.getSectionAdapter(country).getSectionStart(position));
        ChooseCountry.setScrollable(country, true);
    }
}
