/*
 * Sign-in dialog rows, one per day number, colored by whether the day falls within the signed
 * count and by the highlight flag. setTotalDay keeps the count within a seven-day cycle before
 * redrawing, so the signed marks restart every seven days.
 */
package in.evvelio.videochat.widgets.adapter.impl;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.evvelio.videochat.R;

import java.util.ArrayList;

public class SignDialogAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public boolean isHighlight;
    public int totalDay;//已签到天数
    public Context context;

    public SignDialogAdapter(Context context, int totalDays, boolean isHighlight) {
        super(R.layout.item_list_simper_sign_sigh);
        this.context = context;
        this.isHighlight = isHighlight;
        ArrayList<Integer> list = new ArrayList<>();
        // A totalDays of 8 yields days 1 through 7, because the loop excludes totalDays itself.
        for (int i = 1; i < totalDays; i++) {
            list.add(i);
        }
        setNewData(list);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        // With a stored count of 2, days 1 and 2 render as signed and later days as unsigned.
        boolean isSignedIn = item <= totalDay;//是否已签到
        //背景
        int id;
        if (isHighlight) {
            id = isSignedIn ? R.drawable.bg_sign_sighed_highlight : R.drawable.bg_sign_sign_hightlight;
        } else {
            id = isSignedIn ? R.drawable.bg_sign_sighed : R.drawable.bg_sign_sign;
        }
        helper.setBackgroundRes(R.id.parent, id);
        //文字
        helper.setText(R.id.day_tv, "* " + item);
        int textColor;
        if (isSignedIn) {
            textColor = Color.parseColor("#FFFFFF");
        } else {
            // Unsigned text takes its color from the highlight flag, while signed text is white in
            // both modes.
            textColor = isHighlight ? Color.parseColor("#CD9A21") : Color.parseColor("#FF5E42");
        }
        helper.setTextColor(R.id.day_tv, textColor);
        //标识
        if (isHighlight) {
            helper.setImageResource(R.id.day, isSignedIn ? R.drawable.ic_sign_gray : R.drawable.ic_20_star);
        } else {
            helper.setImageResource(R.id.day, isSignedIn ? R.drawable.ic_sign_gray : R.drawable.ic_20_star_orange);
        }

    }

    public void setTotalDay(int totalDay) {
        // Only the remainder is kept: 9 becomes 2, so days 1 and 2 show as signed, while 7 or 14
        // become 0 and every day shows as unsigned.
        this.totalDay = totalDay % 7;
        notifyDataSetChanged();
    }

}
