package app.runner;

public abstract class EntityInsertionAdapter<T> extends SharedStatement {

    public EntityInsertionAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    /**
     * On failure the statement is released and the error rethrown. On success only the cached
     * statement is marked free, through its flag.
     */
    public final void insert(T entity) {
        final db.SupportStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } catch (Throwable e) {
            release(stmt);
            throw e;
        }
        // On success the shared statement is handed back by clearing its in-use flag.
        if (stmt == cachedStatement) {
            inUse.set(false);
        }
    }

    public abstract void bind(db.SupportStatement statement, T entity);
}
