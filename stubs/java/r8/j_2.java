// Stand-in for datatransport's SQLiteEventStore under its machine-made name (b_2 = its Function; b = the database, c = a context's id, l = runs a function over a cursor); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package r8;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class j_2 {
    public interface b_2 {
        Object apply(Object input);
    }

    public SQLiteDatabase b() {
        return null;
    }

    public Long c(SQLiteDatabase database, m8.i_2 context) {
        return null;
    }

    public static Object l(Cursor cursor, b_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
