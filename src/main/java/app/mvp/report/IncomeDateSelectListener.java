/*
 * Handles a tapped calendar day. It shows the holiday marker for days that have a scheme or fall
 * on a weekend and hides it otherwise, stores the day in the fragment as a GMT+5:30 yyyy-MM-dd
 * string, then reloads the fragment's data for that day.
 */
package app.mvp.report;

import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Date;

public class IncomeDateSelectListener implements CalendarView.OnCalendarSelectListener {

    public final IncomeFragment fragment;

    public IncomeDateSelectListener(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // A selection made without a tap changes nothing and starts no load.
        if (isClick) {
            if (calendar.hasScheme() || calendar.isWeekend()) {
                IncomeFragment.getHolidayView(fragment).setVisibility(View.VISIBLE);
            } else {
                IncomeFragment.getHolidayView(fragment).setVisibility(View.GONE);
            }
            IncomeFragment.setSelectedDate(fragment, IncomeFragment.formatDate(new Date(calendar.getTimeInMillis())));
            IncomeFragment.fetchData(fragment, IncomeFragment.getSelectedDate(fragment));

        }
    }
}
