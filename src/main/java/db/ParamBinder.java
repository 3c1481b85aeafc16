/*
 * Closeable binder that sets numbered statement parameters by type: double, long, blob, null or
 * string.
 */
package db;

import java.io.Closeable;

public interface ParamBinder extends Closeable {
    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    void bindString(int index, String value);
}
