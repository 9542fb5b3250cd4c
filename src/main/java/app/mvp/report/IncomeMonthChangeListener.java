/*
 * Rewrites the fragment title as month name plus year when the calendar pages to another month,
 * reading monthNames[month - 1]; it loads no data.
 */
package app.mvp.report;

import com.haibin.calendarview.CalendarView;

public class IncomeMonthChangeListener implements CalendarView.OnMonthChangeListener {

    public final IncomeFragment fragment;

    public IncomeMonthChangeListener(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthChange(int year, int month) {
        fragment.setTitle(IncomeFragment.getMonthNames(fragment)[month - 1] + " " + year);
    }
}
