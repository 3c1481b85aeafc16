// Stand-in for a Room internal that the recovered app/runner copies use (package-private in room-runtime);
// only the members they call.
package app.runner;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public class SharedStatement {
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public db.SupportStatement cachedStatement;

    public SharedStatement(RoomDatabase database) {
    }

    public db.SupportStatement acquire() {
        return cachedStatement;
    }

    public void release(db.SupportStatement statement) {
        if (statement == cachedStatement) {
            inUse.set(false);
        }
    }
}
