/*
 * Contract for opening a database. A Factory builds a helper from a Configuration, which holds the
 * context, name, lifecycle Callback and a no-backup-directory choice. The helper then supplies a
 * writable SupportDatabase. Callback carries a version number, the configure, create, open,
 * upgrade and downgrade hooks, and deleteDatabase for removing a database file.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;

public interface SupportOpenHelper extends Closeable {
    @Override
    void close();

    String getDatabaseName();

    SupportDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enableWriteAheadLogging);

    public interface Factory {
        SupportOpenHelper create(Configuration configuration);
    }

    public static class Configuration {
        public final Callback callback;
        public final Context context;
        public final String name;
        public final boolean useNoBackupDirectory;

        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
        }
    }

    public static abstract class Callback {
        public final int version;

        public abstract void onConfigure(SupportDatabase supportDatabase);

        public abstract void onCreate(SupportDatabase supportDatabase);

        public abstract void onDowngrade(SupportDatabase supportDatabase, int oldVersion, int newVersion);

        public abstract void onOpen(SupportDatabase supportDatabase);

        public abstract void onUpgrade(SupportDatabase supportDatabase, int oldVersion, int newVersion);

        public Callback(int version) {
            this.version = version;
        }

        /**
         * A null filename throws NullPointerException. ":memory:" in any letter case, or a blank
         * name, returns at once, and any exception while deleting is caught and ignored.
         */
        public final void deleteDatabase(String filename) {
            // in-memory and unnamed databases have no file to delete
            if (filename.equalsIgnoreCase(":memory:") || filename.trim().length() == 0) {
                return;
            }
            try {
                // SQLiteDatabase.deleteDatabase also removes the journal, shared-memory and WAL
                // files next to the main file.
                SQLiteDatabase.deleteDatabase(new File(filename));
            } catch (Exception e) {
            }
        }
    }
}
