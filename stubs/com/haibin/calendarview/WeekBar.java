/* Stand-in for huanghaibin CalendarView (JCenter only, not served by Maven Central):
 * the row of weekday names above the month; subclasses set the names and mark the selected weekday. */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** weekStart: 1 = Sunday, 2 = Monday, 7 = Saturday. */
    protected void onWeekStartChange(int weekStart) {
    }

    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The child index of the calendar's weekday in a bar that starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == 1) return week - 1;
        if (weekStart == 2) return week == 1 ? 6 : week - 2;
        return week == 7 ? 0 : week;
    }
}
