/*
 * Returns tab geometry for an index and extrapolates past either end of the list, so callers can
 * ask for positions before the first tab or after the last one.
 */
package ui.indicator;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TabPositionCalculator {

    public static PositionData getPositionData(List<PositionData> dataList, int index) {
        // Indices inside the list return the stored object itself, not a copy. An empty list
        // matches no index and then fails at get(0).
        if (index >= 0 && index <= dataList.size() - 1) {
            return dataList.get(index);
        }
        // Out of range: extrapolate from the nearest end item, shifted by whole item widths
        PositionData result = new PositionData();
        PositionData referenceData;
        int offset;
        if (index < 0) {
            offset = index;
            referenceData = dataList.get(0);
        } else {
            // For example, with 3 items and index 4, offset = 4 - 3 + 1 = 2. With index -1, offset
            // is -1 and the first item is used.
            offset = index - dataList.size() + 1;
            referenceData = dataList.get(dataList.size() - 1);
        }

        result.mLeft = referenceData.mLeft + offset * referenceData.width();
        // Only the left and right edges shift; the top and bottom edges are copied from the
        // reference item.
        result.mTop = referenceData.mTop;
        result.mRight = referenceData.mRight + offset * referenceData.width();
        result.mBottom = referenceData.mBottom;
        result.mContentLeft = referenceData.mContentLeft + offset * referenceData.width();
        result.mContentTop = referenceData.mContentTop;
        result.mContentRight = referenceData.mContentRight + offset * referenceData.width();
        result.mContentBottom = referenceData.mContentBottom;
        return result;
    }

}
