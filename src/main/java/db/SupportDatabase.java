/*
 * Closeable database abstraction covering transactions, compiled statements, plain and
 * factory-built queries with optional cancellation, SQL execution with or without arguments,
 * version setting and listing attached databases.
 */
package db;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {
    /**
     * Follows the SQLite pattern: beginTransaction, setTransactionSuccessful on success, then
     * endTransaction in every case.
     */
    void beginTransaction();

    SupportStatement compileStatement(String sql);

    void endTransaction();

    String getPath();

    boolean inTransaction();

    boolean isOpen();

    boolean isReadOnly();

    Cursor query(String query);

    Cursor queryWithFactory(SupportQuery cursorFac);

    Cursor queryWithFactorySignal(SupportQuery query, CancellationSignal signal);

    void setTransactionSuccessful();

    void trimMemory();

    void execSQL(String sql, Object[] args);

    void setVersion(int version);

    void execSQLNoArgs(String sql);

    List<Pair<String, String>> getAttachedDbs();
}
