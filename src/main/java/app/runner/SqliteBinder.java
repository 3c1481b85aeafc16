/*
 * Implements ParamBinder in two modes chosen by kind: the constructor sets kind 1, where each bind
 * call forwards to the SQLiteProgram in delegate, while kind 0 stores values into a List held in
 * delegate, by 1-based index, through putAt. Every bind method switches on kind, with default
 * meaning the SQLiteProgram path, and close() closes the program only in that mode.
 */
package app.runner;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import db.ParamBinder;

public class SqliteBinder implements ParamBinder {
    /**
     * Holds either an SQLiteProgram or a List, depending on kind; it is not final, so it can be
     * replaced after construction.
     */
    public Object delegate;
    /**
     * 0 selects list storage; any other value, such as the 1 set by the constructor, selects the
     * SQLiteProgram.
     */
    public final int kind;

    public SqliteBinder(final SQLiteProgram program) {
        this.kind = 1;
        this.delegate = program;
    }

    /**
     * index is a 1-based SQLite parameter index. The list is padded with nulls up to it. For
     * example, putAt(3, x) on an empty list gives [null, null, x].
     */
    public void putAt(final int index, final Object value) {
        // index must be at least 1; 0 gives listIndex -1, and set() then throws
        // IndexOutOfBoundsException.
        final int listIndex = index - 1;
        if (listIndex >= ((List) this.delegate).size()) {
            // Appends nulls until the size exceeds listIndex, so set() never goes out of range; an
            // index already in range is simply overwritten.
            for (int size = ((List) this.delegate).size(); size <= listIndex; ++size) {
                ((List) this.delegate).add(null);
            }
        }
        ((List) this.delegate).set(listIndex, value);
    }

    @Override
    public void bindBlob(final int index, final byte[] array) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindBlob(index, array);
                return;
            }
            case 0: {
                // The array reference itself is stored, so later changes to the caller's array
                // show in the stored value.
                this.putAt(index, array);
            }
        }
    }

    @Override
    public void bindDouble(final int index, final double value) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindDouble(index, value);
                return;
            }
            case 0: {
                this.putAt(index, value);
            }
        }
    }

    @Override
    public void bindLong(final int index, final long value) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindLong(index, value);
                return;
            }
            case 0: {
                this.putAt(index, value);
            }
        }
    }

    @Override
    public void bindNull(final int index) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindNull(index);
                return;
            }
            case 0: {
                // Stores the same null used for padding, so a skipped index and an explicit null
                // look alike in the list.
                this.putAt(index, null);
            }
        }
    }

    @Override
    public void bindString(final int index, final String s) {
        switch (this.kind) {
            default: {
                ((SQLiteProgram) this.delegate).bindString(index, s);
                return;
            }
            case 0: {
                this.putAt(index, s);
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
            // List mode holds nothing to release, so close() does nothing.
            case 0: {}
        }
    }

}
