package app.view.bridge;

import android.content.ContentValues;
import android.database.Cursor;

import com.adcolony.sdk.b1_2;
import com.adcolony.sdk.d0_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import json.JsonList;

/**
 * Groups named tables and flattens them into JSON, one string per row.
 */
public class DataTableSerializer {

    /**
     * Written as the "version" field of the JSON.
     */
    public final int version;

    /**
     * Named lists of tables, keyed by group.
     */
    public final Map<String, ArrayList<TableEntry>> tables;

    /**
     * Creates a new container for data tables that are being prepared for
     * serialization.
     */
    public DataTableSerializer(int version, d0_2 purpose) {
        // ConcurrentHashMap rejects null group keys and null lists.
        this.tables = new ConcurrentHashMap<String, ArrayList<TableEntry>>();
        this.version = version;
    }


    /**
     * Returns a JsonDict representation of the tables stored here. Each table
     * becomes a list of comma separated rows.
     */
    public JsonDict toJson() {
        final JsonDict json = new JsonDict();
        b1_2.n(json, "version", version);
        for (final Map.Entry<String, ArrayList<TableEntry>> entry : tables.entrySet()) {
            final ArrayList<TableEntry> entries = entry.getValue();
            final JsonDict tables = new JsonDict();
            for (final TableEntry tableEntry : entries) {
                final JsonList container = b1_2.c();
                final TableData table = tableEntry.table;
				final Character comma = ',';
                // For columns name (string) and n (integer), the row {name=a, n=3} gives the line
                // "a",3.
                for (int row = 0; row < table.rows.size(); row++) {
                    final ContentValues values = table.rows.get(row);
                    final StringBuilder line = new StringBuilder();
                    for (int col = 0; col < table.columns.size(); col++) {
                        // string columns are wrapped in quotes
                        if (table.columns.get(col).type == Cursor.FIELD_TYPE_STRING) {
                            line.append("\"");
                            line.append(values.get(table.columnName(col)));
                            line.append("\"");
                        } else {
                            // A missing or null value appends the text null.
                            line.append(values.getAsString(table.columnName(col)));
                        }
                        // Separators go between columns only, so there is no trailing comma; a
                        // table with no columns yields empty lines.
                        line.append(col == table.columns.size() - 1 ? "" : (Object) comma);
                    }
                    container.add(line.toString());
                }
                b1_2.h(tables, tableEntry.name, container);
            }
            b1_2.j(json, entry.getKey(), tables);
        }
        return json;
    }
    
    /**
     * Represents a labeled TableData object.
     */
    public static class TableEntry {

        public final String name;
        public final TableData table;

        /**
         * Creates a new reference for a given table with a name.
         */
        public TableEntry(String name, TableData table, d0_2 purpose) {
            this.name = name;
            this.table = table;
        }
    }
}
