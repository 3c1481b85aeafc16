/*
 * Holds shared singletons keyed by kind that act as mappers, key extractors, extractor factories,
 * a slider label formatter and player events. apply either lists a database's attached databases
 * (kind 0) or reads a single long from a cursor. extractKey picks the section or hashtag type to
 * cast by kind. createExtractors returns the library's default set for kind 4 and a PS extractor
 * otherwise.
 */
package app.runner;

import android.database.Cursor;
import android.net.Uri;

import com.rendarix.janu_status.data.models.ArticleSection;
import com.rendarix.janu_status.data.models.ClipSection;
import com.rendarix.janu_status.data.models.Hashtag;

import java.util.Locale;
import java.util.Map;

public final class MapperRegistry implements androidx.arch.core.util.Function, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function,
	com.google.android.exoplayer2.util.ListenerSet.Event,
	com.google.android.exoplayer2.extractor.ExtractorsFactory,
	o4.b_2,
	com.google.android.material.slider.LabelFormatter,
	app.widget.KeyedDiffCallback.KeyExtractor,
	com.google.android.gms.tasks.OnCompleteListener
{
	public static final MapperRegistry PATH_MAPPER = new MapperRegistry(0);
	public static final MapperRegistry COUNT_MAPPER = new MapperRegistry(2);
	public final int kind;
	public static final MapperRegistry CLIP_ID_MAPPER = new MapperRegistry(5);
	public static final MapperRegistry ARTICLE_ID_MAPPER = new MapperRegistry(7);
	public static final MapperRegistry HASHTAG_ID_MAPPER = new MapperRegistry(8);
	public static final MapperRegistry SCALE_FORMATTER = new MapperRegistry(9);
	public static final MapperRegistry SECTION_ID_MAPPER = new MapperRegistry(10);
	public static final MapperRegistry CURSOR_LONG_MAPPER = new MapperRegistry(11);
	public static final MapperRegistry MILLIS_MAPPER = new MapperRegistry(12);

	/**
	 * Kind 0 returns getAttachedDbs. Every other kind treats the argument as a Cursor.
	 */
	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0 -> {
				return ((androidx.sqlite.db.SupportSQLiteDatabase) obj).getAttachedDbs();
			}
			default -> {
				Cursor cursor = (Cursor) obj;
				// Reads column 0 of the next row only, so extra rows are ignored. An empty cursor
				// gives 0L rather than null, so a count of zero and "no row" look the same.
				return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
			}
		}
	}

	@Override
	public Object extractKey(Object obj) {
		// Kinds 5 and 9 key on a clip section id, and kind 10 on an article section id. All
		// others, such as 7 and 8, cast to Hashtag.
		switch (this.kind) {
			case 5, 9 -> {
				return ((ClipSection) obj).id;
			}
			case 10 -> {
				return ((ArticleSection) obj).id;
			}
			default -> {
				return ((Hashtag) obj).id;
			}
		}
	}

	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
		switch (this.kind) {
			case 4 -> {
				// Kind 4 delegates to ExtractorsFactory.EMPTY.
				return createAll();
			}
			default -> {
				return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.PsExtractor()};
			}
		}
	}

	@Override
	public String getFormattedValue(float value) {
		// Shifts the slider value down by 2500 before printing, so 3000f shows "500ms" and 1000f
		// shows "-1500ms". The float is truncated first.
		return String.format(Locale.US, "%dms", Integer.valueOf(((int) value) - 2500));
	}

	@Override
	public void onComplete(com.google.android.gms.tasks.Task task) {
		task.isSuccessful();
	}

	public MapperRegistry(int kind) {
		this.kind = kind;
	}

	private com.google.android.exoplayer2.extractor.Extractor[] createAll() {
		return com.google.android.exoplayer2.extractor.ExtractorsFactory.EMPTY.createExtractors();
	}

	/**
	 * Every kind notifies the player listener that a seek was processed.
	 */
	@Override
	public void invoke(Object obj) {
		((com.google.android.exoplayer2.Player.EventListener) obj).onSeekProcessed();
	}

	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
		return createExtractors();
	}
}
