// Stand-in for datatransport's SQLiteEventStore (not served): getDb = the database, getTransportContextId = a context's id, tryWithCursor = runs a function over a cursor. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

public class SQLiteEventStore {
    public interface Function {
        Object apply(Object input);
    }

    public SQLiteDatabase getDb() {
        return null;
    }

    public Long getTransportContextId(SQLiteDatabase database, TransportContext context) {
        return null;
    }

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
