/*
 * Keeps ChooseCountry's section scroller in step with RecyclerView scrolling, and uses a one-shot
 * scrollable flag on ChooseCountry to skip a single update.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import in.evvelio.videochat.activity.ChooseCountry;

public class ChooseCountryScrollListener2 extends RecyclerView.OnScrollListener {

    public final ChooseCountry country;

    public ChooseCountryScrollListener2(ChooseCountry country) {
        this.country = country;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A set flag is cleared and nothing else happens. For example, with the flag true, the
        // first callback only clears it and the next callback syncs the section.
        if (ChooseCountry.isScrollable(country)) {
            ChooseCountry.setScrollable(country, false);
        } else {
            // The first completely visible position is mapped to a section index, and that index
            // is handed to the scroller.
            int index = ChooseCountry.getLayoutManager(country).findFirstCompletelyVisibleItemPosition();
            ChooseCountry.getScroller(country).setSection(ChooseCountry.getSectionAdapter(country).getSectionIndexForPosition(index));
        }
    }
}
