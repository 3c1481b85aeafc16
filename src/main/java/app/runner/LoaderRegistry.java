/*
 * Holds shared singletons that differ only by kind and are used as small function objects. apply
 * turns a database, throwable or paging source into a value by kind. createExtractors builds a
 * one-extractor array: an AMR extractor for kind 3, a TS extractor otherwise. Only these two
 * methods read kind. extractKey, getFormattedValue and invoke behave the same for every instance.
 */
package app.runner;

import android.net.Uri;

import com.rendarix.janu_status.data.entities.Draft;

import java.util.Locale;
import java.util.Map;

import app.paging.ArticleListSource;
import app.paging.HashtagDataSource;

public final class LoaderRegistry implements androidx.arch.core.util.Function, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function,
	com.google.android.exoplayer2.util.ListenerSet.Event,
	com.google.android.exoplayer2.extractor.ExtractorsFactory,
	com.google.android.material.slider.LabelFormatter,
	app.widget.KeyedDiffCallback.KeyExtractor
{
	/**
	 * The constant names do not always match their branch. Go by kind: for instance, kind 1 throws
	 * in apply.
	 */
	public static final LoaderRegistry DRAFT_ID_MAPPER = new LoaderRegistry(0);
	public static final LoaderRegistry PERCENT_FORMATTER = new LoaderRegistry(1);
	public static final LoaderRegistry LOCK_TIMEOUT_MAPPER = new LoaderRegistry(2);
	public final int kind;
	public static final LoaderRegistry ENTITY_MAPPER = new LoaderRegistry(4);
	public static final LoaderRegistry KEY_MAPPER = new LoaderRegistry(5);
	public static final LoaderRegistry DB_TIMEOUT_MAPPER = new LoaderRegistry(6);
	public static final LoaderRegistry FRAGMENT_MAPPER = new LoaderRegistry(7);
	public static final LoaderRegistry STATUS_MAPPER = new LoaderRegistry(8);
	public static final LoaderRegistry ITEM_MAPPER = new LoaderRegistry(9);
	/** apply(): the hashtag search source's load state (the default branch). */
	public static final LoaderRegistry LOAD_STATE = new LoaderRegistry(10);

	/**
	 * Kind 0 returns the database path. Kind 1 throws. Kind 8 returns an article source's load
	 * state. Every other kind, including 2, 4 to 7 and 9, casts to HashtagDataSource.
	 */
	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0 -> {
				return ((androidx.sqlite.db.SupportSQLiteDatabase) obj).getPath();
			}
			case 1 -> {
				Throwable th = (Throwable) obj;
				// Kind 1 never returns; it always raises a lock timeout with the incoming
				// throwable kept as the cause.
				throw new com.google.android.datatransport.runtime.synchronization.SynchronizationException("Timed out while trying to acquire the lock.", th);
			}
			case 8 -> {
				return ((ArticleListSource) obj).loadState;
			}
			default -> {
				return ((HashtagDataSource) obj).state;
			}
		}
	}

	@Override
	public Object extractKey(Object obj) {
		// Treats every item as a Draft. Its id is the key used to match old and new list entries.
		return ((Draft) obj).id;
	}

	/**
	 * Every kind reports an unexpected playback error to the listener, wrapping a new
	 * ExoTimeoutException.
	 */
	@Override
	public void invoke(Object obj) {
		((com.google.android.exoplayer2.Player.EventListener) obj).onPlayerError(com.google.android.exoplayer2.ExoPlaybackException.createForUnexpected(new RuntimeException(new com.google.android.exoplayer2.ExoTimeoutException(1))));
	}

	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
		switch (this.kind) {
			case 3 -> {
				return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.amr.AmrExtractor()};
			}
			default -> {
				return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.TsExtractor(1, 0, 112800)};
			}
		}
	}

	@Override
	public String getFormattedValue(float value) {
		// The float is truncated, not rounded, so 42.9f gives "42%". Locale.US keeps the digits
		// ASCII on every device.
		return String.format(Locale.US, "%d%%", Integer.valueOf((int) value));
	}

	public LoaderRegistry(int kind) {
		this.kind = kind;
	}

	/**
	 * Ignores the URI and response headers and returns the same array as the no-argument overload.
	 */
	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
		return createExtractors();
	}
}
