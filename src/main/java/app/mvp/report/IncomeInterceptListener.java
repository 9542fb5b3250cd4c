/*
 * Each calendar day's own 㑀() result decides whether that day is intercepted. CalendarView does
 * not select intercepted days, and taps on them reach onCalendarInterceptClick, which does nothing
 * here.
 */
package app.mvp.report;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class IncomeInterceptListener implements CalendarView.OnCalendarInterceptListener {

    public final IncomeFragment fragment;

    public IncomeInterceptListener(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        return calendar.㑀();
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }
}
