/*
 * Compiled statement that binds parameters, then runs as an insert returning a long or as an
 * update or delete returning an int count.
 */
package db;

public interface SupportStatement extends ParamBinder {
    long executeInsert();

    int executeUpdateDelete();
}
