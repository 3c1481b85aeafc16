// Stand-in for datatransport's payload chunk reader (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.transport;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

public final class PayloadReaders {
    public static final app.eventstore.EventStore.RowMapper JOIN_CHUNKS = input -> {
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    };
}
