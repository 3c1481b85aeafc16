/*
 * Holds shared singletons keyed by kind. apply runs a compiled update statement, reads an optional
 * long from a cursor, or returns a paging source's state. extractKey keys on a notification id for
 * kind 8 and on a user id for every other kind. createExtractors gives FLAC for kind 3 and WAV
 * otherwise.
 */
package app.runner;

import android.database.Cursor;
import android.net.Uri;

import com.rendarix.janu_status.data.models.Notification;
import com.rendarix.janu_status.data.models.User;

import java.util.Map;

import app.paging.ClipKeyedSource;
import app.paging.SongDataSource;

public final class QueryRegistry implements androidx.arch.core.util.Function, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function,
	com.google.android.exoplayer2.extractor.ExtractorsFactory,
	app.widget.KeyedDiffCallback.KeyExtractor
{
	public static final QueryRegistry USER_ID_MAPPER = new QueryRegistry(0);
	public static final QueryRegistry OPTIONAL_ID_MAPPER = new QueryRegistry(1);
	public static final QueryRegistry NOTIFICATION_MAPPER = new QueryRegistry(2);
	public final int kind;
	public static final QueryRegistry FOLLOWER_MAPPER = new QueryRegistry(3);
	public static final QueryRegistry LIKE_MAPPER = new QueryRegistry(4);
	public static final QueryRegistry EXTRA_MAPPER = new QueryRegistry(5);
	public static final QueryRegistry RESULT_MAPPER = new QueryRegistry(6);
	public static final QueryRegistry TARGET_MAPPER = new QueryRegistry(7);
	public static final QueryRegistry NOTIFY_MAPPER = new QueryRegistry(8);
	public static final QueryRegistry SUMMARY_MAPPER = new QueryRegistry(9);

	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0 -> {
				// Returns the number of rows the UPDATE or DELETE changed, boxed as an Integer.
				return ((androidx.sqlite.db.SupportSQLiteStatement) obj).executeUpdateDelete();
			}
			case 1 -> {
				Cursor cursor = (Cursor) obj;
				// Unlike the MapperRegistry cursor mapper, this returns null rather than 0 when
				// the cursor has no row, so a caller can tell "absent" from zero.
				return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
			}
			case 5 -> {
				// Kind 5 reads a song source's state. Every kind not listed above, such as 2 or 9,
				// casts to ClipKeyedSource.
				return ((SongDataSource) obj).state;
			}
			default -> {
				return ((ClipKeyedSource) obj).loadState;
			}
		}
	}

	@Override
	public Object extractKey(Object obj) {
		switch (this.kind) {
			// Kind 7 and the default branch both return a user id.
			case 7 -> {
				return ((User) obj).id;
			}
			case 8 -> {
				return ((Notification) obj).id;
			}
			default -> {
				return ((User) obj).id;
			}
		}
	}

	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
		switch (this.kind) {
			case 3 -> {
				return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.flac.FlacExtractor()};
			}
			default -> {
				return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.wav.WavExtractor()};
			}
		}
	}

	public QueryRegistry(int kind) {
		this.kind = kind;
	}

	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
		return createExtractors();
	}
}
