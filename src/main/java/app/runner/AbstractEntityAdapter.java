/*
 * Typed base over SharedStatement that only passes the database up.
 */
package app.runner;

public abstract class AbstractEntityAdapter<T> extends SharedStatement {
    public AbstractEntityAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

}
