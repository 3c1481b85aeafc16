package app.runner;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import db.ParamBinder;

/**
 * Forwards each bind to an SQLiteProgram, or, when kind is 0, records the values in a List held in
 * delegate.
 */
public class SqliteBinder implements ParamBinder {
    public Object delegate;
    public final int kind;

    public SqliteBinder(final SQLiteProgram program) {
        this.kind = 1;
        this.delegate = program;
    }

    /**
     * n is a 1-based SQLite parameter index. The list is padded with nulls up to it. For example,
     * putAt(3, x) on an empty list gives [null, null, x].
     */
    public void putAt(final int n, final Object o) {
        final int n2 = n - 1;
        if (n2 >= ((List) this.delegate).size()) {
            for (int size = ((List) this.delegate).size(); size <= n2; ++size) {
                ((List) this.delegate).add(null);
            }
        }
        ((List) this.delegate).set(n2, o);
    }

    @Override
    public void bindBlob(final int n, final byte[] array) {
        // Any kind other than 0 treats delegate as an SQLiteProgram.
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindBlob(n, array);
                return;
            }
            case 0: {
                this.putAt(n, array);
            }
        }
    }

    @Override
    public void bindDouble(final int n, final double n2) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindDouble(n, n2);
                return;
            }
            case 0: {
                this.putAt(n, n2);
            }
        }
    }

    @Override
    public void bindLong(final int n, final long n2) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindLong(n, n2);
                return;
            }
            case 0: {
                this.putAt(n, n2);
            }
        }
    }

    @Override
    public void bindNull(final int n) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindNull(n);
                return;
            }
            case 0: {
                this.putAt(n, null);
            }
        }
    }

    @Override
    public void bindString(final int n, final String s) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindString(n, s);
                return;
            }
            case 0: {
                this.putAt(n, s);
            }
        }
    }

    @Override
    public void close() {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).close();
                return;
            }
            // The list form holds nothing to release, so close does nothing.
            case 0: {}
        }
    }

}
