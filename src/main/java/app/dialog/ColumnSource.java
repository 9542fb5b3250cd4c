/*
 * Supplies a column count and each column's string values by index.
 */
package app.dialog;

public interface ColumnSource {

  int getColumnCount();

  String[] getColumnValues(int index);

}
