// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper {
    public static void runStatement(SQLiteDatabase database, String sql) {
    }
}
