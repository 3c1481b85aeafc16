package app.view.bridge;

import android.content.ContentValues;
import android.database.Cursor;

import com.adcolony.sdk.d0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a set of local data with labeled columns.
 */
public class TableData {

    public final List<ColumnDefinition> columns;
    public final List<ContentValues> rows;

    /**
     * Creates an empty table.
     */
    public TableData() {
        columns = new ArrayList<ColumnDefinition>();
        rows = new ArrayList<ContentValues>();
    }


    /**
     * Returns the string name assigned to a column. If there is no column at the given index, null will be returned instead.
     *
     * @param index the index position of the column
     * @return the column name string
     */
    public String columnName(int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index < 0 || index >= columns.size()) { return null; }
        return columns.get(index).columnName;
    }

    @Override
    public String toString() {
        // Columns a, b with one row {a=1, b=2} give "a | b\n1 | 2\n"; no columns gives an empty
        // string.
        StringBuilder builder = new StringBuilder();

        for (int col = 0; col < columns.size(); col++) {
            builder.append(columns.get(col).columnName);
            builder.append((col == columns.size() - 1 ? "\n" : " | "));
        }

        for (ContentValues row : rows) {
            for (int col = 0; col < columns.size(); col++) {
                builder.append(row.getAsString(columnName(col)));
                builder.append((col == columns.size() - 1 ? "\n" : " | "));
            }
        }

        return builder.toString();
    }

    /**
     * A simple way to pull a row of data from a cursor into a table.
     */
    public static void addRowFromCursor(TableData table, Cursor cursor) {

        final ContentValues row = new ContentValues();
        // Values are read by each column's own cursor index, not its list position, and stored
        // under its name; a repeated name keeps the last value.
        for (ColumnDefinition col : table.columns) {
            switch (col.type) {
                case Cursor.FIELD_TYPE_BLOB:
                    row.put(col.columnName, cursor.getBlob(col.index));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.put(col.columnName, cursor.getDouble(col.index));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    row.put(col.columnName, cursor.getLong(col.index));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                // FIELD_TYPE_NULL and any unknown type are read with getString.
                default:
                    row.put(col.columnName, cursor.getString(col.index));
                    break;
            }
        }

        table.rows.add(row);

    }

    public static class ColumnDefinition {

        /**
         * The cursor column index that addRowFromCursor reads from.
         */
        public final int index;
        public final String columnName;
        public final int type;

        public ColumnDefinition(int index, String name, int type, d0_2 purpose) {
            this.index = index;
            this.columnName = name;
            this.type = type;
        }
    }
}
