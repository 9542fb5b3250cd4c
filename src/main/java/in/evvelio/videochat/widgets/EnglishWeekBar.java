/*
 * A week-day header for a calendar view that inflates its own row, labels it with English day
 * names and highlights the column of the selected date. The calendar calls onWeekStartChange to
 * relabel the children for a new week start and onDateSelected to move the highlight, while
 * selectedIndex carries the highlighted column between calls.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import in.evvelio.videochat.R;

public class EnglishWeekBar extends WeekBar {

    /**
     * Child index that is currently selected; it starts at 0, so the first selection clears child
     * 0.
     */
    public int selectedIndex;

    public EnglishWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.egenglish_week_bar, this, true);
        this.setBackgroundColor(Color.WHITE);
        // Rounds to the nearest pixel; at density 1.75, 10 dp is 17.5 + 0.5, which gives 18 px.
        int padding10 = dpToPx(context, 10);
        this.setPadding(padding10, 0, padding10, 0);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onWeekStartChange(int i) {
        // Every child must be a TextView, one per day in display order, or the cast throws.
        for (int j = 0; j < this.getChildCount(); j++) {
            TextView textView = (TextView) getChildAt(j);
            textView.setText(getWeekName(j, i));
        }
    }

    @Override
    public void onDateSelected(Calendar calendar, int i, boolean isClick) {
        // The old column is cleared first, so only one column stays selected; if the index is
        // unchanged it ends selected.
        getChildAt(selectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, i);
        getChildAt(index).setSelected(true);

        selectedIndex = index;
    }

    // Shifts the day name index according to the week start
    private String getWeekName(int index, int sw) {
        String[] strings = getContext().getResources().getStringArray(R.array.week_names_en);

        // Rotates a seven-entry array: for sw 2, column 0 shows strings[1] and column 6 wraps to
        // strings[0]; for other values besides 1, column 0 shows strings[6].
        if (sw == 1) {
            return strings[index];
        } else if (sw == 2) {
            return strings[index == 6 ? 0 : index + 1];
        } else {
            return strings[index == 0 ? 6 : index - 1];
        }
    }
}
