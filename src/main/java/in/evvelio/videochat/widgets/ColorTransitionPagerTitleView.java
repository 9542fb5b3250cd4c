/*
 * Tab title based on the MagicIndicator colour-transition title, which also switches text size on
 * selection.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.TypedValue;

/**
 * Tab title that fades between the normal and selected colours like the library view, and also
 * switches between a normal and a selected text size (in sp) when the tab is (de)selected.
 */
public class ColorTransitionPagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView {
    /**
     * Both sizes start at 0, meaning unset: onSelected and onDeselected leave the text size alone
     * until a positive value is given.
     */
    public float normalTextSize;
    public float selectedTextSize;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setNormalTextSize(float size) {
        normalTextSize = size;
        // Applied at once so the title has its normal size before any selection change; the
        // selected size waits for onSelected.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (selectedTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (normalTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        }
    }
}
