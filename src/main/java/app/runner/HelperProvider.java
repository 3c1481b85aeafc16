/*
 * Supplies the open helper through which a database is reached.
 */
package app.runner;

public interface HelperProvider {
    db.SupportOpenHelper getHelper();
}
