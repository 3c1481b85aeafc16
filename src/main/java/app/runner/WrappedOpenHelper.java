/*
 * Adapts an open helper by holding a delegate. getDatabaseName, setWriteAheadLoggingEnabled and
 * getHelper all go to or return that delegate. The nested types give a database wrapper and a
 * statement that keeps its SQL and bind arguments.
 */
package app.runner;

import java.util.ArrayList;
import java.util.Objects;

public final class WrappedOpenHelper implements db.SupportOpenHelper, HelperProvider {
    public WrappedDatabase statementFactory;
    /**
     * Must be set before any forwarding call; while it is null, getDatabaseName and
     * setWriteAheadLoggingEnabled throw.
     */
    public db.SupportOpenHelper delegate;

    public abstract static class WrappedDatabase implements db.SupportDatabase {
    }

    public abstract static class BindableQuery implements db.SupportStatement {
        /**
         * The SQL text whose placeholders are filled from bindArgs.
         */
        public String query;
        /**
         * Holds the values for the placeholders in order; the first element fills the first
         * placeholder.
         */
        public ArrayList<Object> bindArgs;

    }

    @Override
    public db.SupportDatabase getWritableDatabase() {
        Objects.requireNonNull(statementFactory);
        throw null;
    }

    @Override
    public db.SupportOpenHelper getHelper() {
        return delegate;
    }

    @Override
    public void close() {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean z) {
        delegate.setWriteAheadLoggingEnabled(z);
    }
}
