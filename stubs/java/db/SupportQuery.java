// Stand-in for the SQLite query interface that the recovered db/ copies name (androidx.sqlite's
// SupportSQLiteQuery under another name); type only.
package db;

public interface SupportQuery {
}
