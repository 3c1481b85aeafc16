// Stand-in for datatransport's SQLiteEventStore cursor functions (a library internal): ROW_EXISTS = whether the cursor has a row; no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.runner;

public final class CursorRegistry {
    public static final com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function ROW_EXISTS = cursor -> ((android.database.Cursor) cursor).moveToNext();
}
