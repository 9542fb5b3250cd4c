/*
 * Sign-in calendar grid with one cell per day number, each styled as signed or not by comparing it
 * with the signed-day count. The constructor builds the day list and loads the week-name array.
 * setTotalDay updates the count and redraws all cells, and isHighlight picks one of two icon and
 * color sets for every cell.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;

import java.util.ArrayList;

import app.util.TextViewDrawables;

public class SignAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public boolean isHighlight;
    public int totalDay;//已签到天数
    public Context context;
    public String[] days;

    public SignAdapter(Context context, int totalDays, boolean isHighlight) {
        super(R.layout.item_list_simpler_sign);
        this.context = context;
        this.isHighlight = isHighlight;
        ArrayList<Integer> list = new ArrayList<>();
        // The loop starts at 1 and stops before totalDays, so a totalDays of 8 gives days 1 to 7,
        // and a value of 1 or less gives an empty list.
        for (int i = 1; i < totalDays; i++) {
            list.add(i);
        }
        setNewData(list);
        days = context.getResources().getStringArray(R.array.week);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        // Days up to and including totalDay count as signed: with totalDay 3, days 1 to 3 are
        // signed and 4 onward are not, and the default of 0 marks none.
        boolean isSignedIn = item <= totalDay;
        // day_format is filled with the day number. The week label below reads days[item],
        // indexing the week array directly by day number.
        helper.setText(R.id.day_tv, SC.ᘣ(R.string.day_format, item));
        // 星标
        TextViewDrawables.setDrawableWithPadding((TextView) helper.getView(R.id.day_tv), isHighlight ? R.drawable.ic_20_star : R.drawable.ic_20_star_orange, 4);
        // 星期
        helper.setText(R.id.week_tv, days[item]);
        // 字体
        helper.setTextColor(R.id.week_tv, Color.parseColor(isSignedIn ? "#50FFFFFF" : "#FFFFFF"));
        // 背景
        int id;
        // In highlight mode both branches pick the same background, so the signed state then shows
        // only through the text color and the badge.
        if (isSignedIn) {
            id = isHighlight ? R.drawable.bg_day_signed_highlight : R.drawable.bg_day_signed_new;
        } else {
            id = isHighlight ? R.drawable.bg_day_signed_highlight : R.drawable.bg_day_no_sign_new;
        }
        helper.setBackgroundRes(R.id.parent, id);
        // 角标
        helper.setVisible(R.id.day_tv, !isSignedIn);
        // day_tv and the day badge swap places: unsigned cells show the day number, and signed
        // cells show the sign icon instead.
        helper.setVisible(R.id.day, isSignedIn);
        helper.setImageResource(R.id.day, isHighlight ? R.drawable.ic_sign : R.drawable.ic_sign_gray);
        // 横线
        helper.getView(R.id.line).setBackgroundResource(isHighlight ? R.color.line_sign : R.color.line_sign_dark);
        // The flag is false only for multiples of 7 (7, 14, ...), so those cells get the opposite
        // visibility setting for the separator line from the rest.
        helper.setGone(R.id.line, item % 7 != 0);
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
        notifyDataSetChanged();
    }

}
