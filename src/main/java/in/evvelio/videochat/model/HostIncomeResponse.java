/*
 * Holds a host's income as raw day and week lists of Detail records and turns each list, on first
 * request, into IncomeItem rows with a title and a gold amount. getDay and getWeek build their
 * cache once and return that same list on later calls. The total methods call them first so the
 * cache exists, then add up gold. Raw lists and caches are public fields, so a cache filled
 * earlier is not rebuilt if a raw list changes afterwards.
 */
package in.evvelio.videochat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HostIncomeResponse implements Serializable {

    public List<Detail> day_list_res;
    public List<Detail> week_list_res;
    public ArrayList<IncomeItem> incomeItemsWeek;
    public ArrayList<IncomeItem> incomeItemsDay;

    /**
     * Returns the cached list if it is set; otherwise copies act_title and total from each day
     * Detail into a new IncomeItem. For a null or empty day_list_res it returns null rather than
     * an empty list, and the next call tries the conversion again.
     */
    public List<IncomeItem> getDay() {
        if (incomeItemsDay != null) {
            return incomeItemsDay;
        }
        if (day_list_res != null && !day_list_res.isEmpty()) {
            incomeItemsDay = new ArrayList<>(day_list_res.size());
            for (Detail info : day_list_res) {
                IncomeItem incomeItem = new IncomeItem();
                incomeItem.title = info.act_title;
                incomeItem.gold = info.total;
                incomeItemsDay.add(incomeItem);
            }
        }

        return incomeItemsDay;
    }

    /**
     * Sums gold over the day items. When getDay leaves the cache null, the total is 0.
     */
    public int getDayTotal() {
        if (incomeItemsDay == null) {
            getDay();
        }
        if (incomeItemsDay == null) {
            return 0;
        }
        int total = 0;
        for (IncomeItem incomeItem : incomeItemsDay) {
            total += incomeItem.gold;
        }
        return total;
    }

    /**
     * Mirror of getDay for week_list_res, returning null when there is nothing to convert.
     */
    public List<IncomeItem> getWeek() {
        if (incomeItemsWeek != null) {
            return incomeItemsWeek;
        }
        if (week_list_res != null && !week_list_res.isEmpty()) {
            incomeItemsWeek = new ArrayList<>(week_list_res.size());
            for (Detail info : week_list_res) {
                IncomeItem incomeItem = new IncomeItem();
                incomeItem.title = info.act_title;
                incomeItem.gold = info.total;
                incomeItemsWeek.add(incomeItem);
            }
        }

        return incomeItemsWeek;
    }

    /**
     * Same as getDayTotal, for week items. It also returns 0 when week_list_res is null or empty.
     * Example: golds 10, 25 and 5 give 45.
     */
    public int getWeekTotal() {
        if (incomeItemsWeek == null) {
            getWeek();
        }
        if (incomeItemsWeek == null) {
            return 0;
        }
        int total = 0;
        for (IncomeItem incomeItem : incomeItemsWeek) {
            total += incomeItem.gold;
        }
        return total;
    }

    public ArrayList<GiftSystemBean> big_gift_list;
    public class Detail {
        public String act_title;
        public int act_type;
        public int total;

        public int action;
    }

    public String time;




    /**
     * Row used for display; the conversions set only title and gold.
     */
    public static class IncomeItem {
        public int type;
        public String title;
        public int gold;
        public String icon;

        public IncomeItem(String title, int gold) {
            this.title = title;
            this.gold = gold;
        }

        public IncomeItem() {

        }
    }
}
