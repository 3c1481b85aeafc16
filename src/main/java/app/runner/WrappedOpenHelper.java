package app.runner;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Forwards the database name and write-ahead logging setting to `delegate`, which must be set
 * before those calls.
 */
public final class WrappedOpenHelper implements m1.c_2, HelperProvider {
    public WrappedDatabase statementFactory;
    public m1.c_2 delegate;

    public static final class WrappedDatabase implements m1.a_2 {
    }

    public static class BindableQuery implements m1.f_2 {
        public String query;
        public ArrayList<Object> bindArgs;

    }

    @Override
    public m1.a_2 W() {
        Objects.requireNonNull(statementFactory);
        throw null;
    }

    @Override
    public m1.c_2 getHelper() {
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
