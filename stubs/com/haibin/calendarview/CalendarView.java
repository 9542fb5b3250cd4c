/* Stand-in for huanghaibin CalendarView (JCenter only, not served by Maven Central):
 * a month grid (weeks start on Sunday) opened on the current month; tapping a day asks the intercept
 * listener, then selects it and tells the select listener. scrollToPre/scrollToNext change the month. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    private final Calendar today;
    private int curYear;
    private int curMonth;
    private Calendar selected;
    private OnCalendarInterceptListener interceptListener;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches the LinearLayout here, whereas the library's CalendarView
     * reads its own styled attributes from it, such as the week start, which this stub fixes at
     * Sunday.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        curYear = today.getYear();
        curMonth = today.getMonth();
        selected = today;
        build();
    }

    /** Year of today. */
    public int getCurYear() {
        return today.getYear();
    }

    /** 1-based month of today. */
    public int getCurMonth() {
        return today.getMonth();
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        build();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        int index = curYear * 12 + curMonth - 1 + delta;
        curYear = index / 12;
        curMonth = index % 12 + 1;
        build();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(curYear, curMonth);
    }

    /** A tap on a day: blocked days go to onCalendarInterceptClick, others become selected. */
    void onDayClick(Calendar day) {
        // onCalendarOutOfRange is never called, as this stub has no date range; the library
        // reports taps on days outside its set range there.
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        build();
        if (selectListener != null) selectListener.onCalendarSelect(day, true);
    }

    private void build() {
        // Rebuilds a plain grid of day numbers, unlike the library, which draws a week bar and
        // marks days that carry a scheme.
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(curYear, curMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            int dayNumber = cell - offset + 1;
            if (dayNumber >= 1 && dayNumber <= days) {
                Calendar day = new Calendar(curYear, curMonth, dayNumber);
                text.setText(String.valueOf(dayNumber));
                boolean blocked = interceptListener != null && interceptListener.onCalendarIntercept(day);
                text.setTextColor(blocked ? Color.LTGRAY : Color.DKGRAY);
                text.setSelected(day.equals(selected));
                text.setOnClickListener(v -> onDayClick(day));
            }
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
