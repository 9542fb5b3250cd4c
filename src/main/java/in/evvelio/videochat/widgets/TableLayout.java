/*
 * Rebuilds the table from a ColumnSource on each setAdapter call. A first pass finds the longest
 * column, and a second creates one TableRow per row index with one centred cell per column.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

import app.dialog.ColumnSource;

/**
 * Table that lays out a {@link ColumnSource}: column c holds the values of getColumnValues(c), one
 * per row (the cost table dialog gives each column a title and a fee).
 */
public class TableLayout extends android.widget.TableLayout {

    public TableLayout(Context context) {
        super(context);
    }

    public TableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ColumnSource source) {
        // Old rows are dropped first, so a repeat call replaces the table and a null source leaves
        // it empty.
        removeAllViews();
        if (source == null) {
            return;
        }
        int columns = source.getColumnCount();
        // The row count is the length of the longest column, and null columns count as empty; with
        // columns of 2 and 3 values there are 3 rows.
        int rows = 0;
        for (int c = 0; c < columns; c++) {
            String[] values = source.getColumnValues(c);
            if (values != null) {
                rows = Math.max(rows, values.length);
            }
        }
        for (int r = 0; r < rows; r++) {
            TableRow row = new TableRow(getContext());
            for (int c = 0; c < columns; c++) {
                // The source is asked again for every cell, so it must return the same arrays as
                // in the first pass.
                String[] values = source.getColumnValues(c);
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                // Short or null columns are padded with empty cells, so every row has one cell per
                // column.
                cell.setText(values != null && r < values.length ? values[r] : "");
                // Width 0 with weight 1 gives every column an equal share of the row.
                row.addView(cell, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row);
        }
        setStretchAllColumns(true);
    }
}
