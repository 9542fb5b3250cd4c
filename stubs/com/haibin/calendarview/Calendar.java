/* Stand-in for huanghaibin CalendarView (JCenter only, not served by Maven Central):
 * one calendar day. hasScheme() answers whether the day carries a mark such as a holiday; 㑀() (used to block
 * selection) answers whether the day lies after today. */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    private String scheme;

    public Calendar() {
    }

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1-based month. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public long getTimeInMillis() {
        return toJava().getTimeInMillis();
    }

    /** 1 = Sunday ... 7 = Saturday. */
    public int getWeek() {
        return toJava().get(java.util.Calendar.DAY_OF_WEEK);
    }

    public boolean isWeekend() {
        int week = getWeek();
        return week == java.util.Calendar.SATURDAY || week == java.util.Calendar.SUNDAY;
    }

    /** Whether the day carries a scheme (a marked day such as a holiday). */
    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** Whether the day lies after today. */
    public boolean 㑀() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        Calendar t = new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DAY_OF_MONTH));
        return getTimeInMillis() > t.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
