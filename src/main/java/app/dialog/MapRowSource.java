/*
 * Exposes a Map as a ColumnSource, with one column per entry, each looked up by its Integer index
 * key.
 */
package app.dialog;

import java.util.Map;

public final class MapRowSource implements ColumnSource {

    public final Map rows;

    public MapRowSource(Map rows) {
        this.rows = rows;
    }

    @Override
    public int getColumnCount() {
        return rows.size();
    }

    @Override
    public String[] getColumnValues(int index) {
        // A missing index yields null; a value that is not a String[] throws ClassCastException.
        return (String[]) rows.get(index);
    }
}
