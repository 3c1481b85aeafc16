/*
 * Holds shared singletons keyed by kind, serving Room and event-store functions, ExoPlayer
 * helpers, a slider formatter, a diff key extractor and the tab titles of a pager. Only apply
 * reads kind. It checks database integrity (kind 0), throws an open-db timeout (kinds 1 and 2), or
 * returns a clip source's load state. Every other method behaves the same whatever the kind.
 */
package app.runner;

import android.net.Uri;

import com.google.android.material.tabs.TabLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Article;

import java.util.Map;

import app.paging.ClipKeyedSource;
import app.util.TimeFormat;

public final class TabRegistry implements androidx.arch.core.util.Function, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function,
	com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent,
	com.google.android.exoplayer2.extractor.ExtractorsFactory,
	com.google.android.exoplayer2.util.Consumer,
	com.google.android.material.slider.LabelFormatter,
	app.widget.KeyedDiffCallback.KeyExtractor,
	com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
{
	public static final TabRegistry ARTICLE_MAPPER = new TabRegistry(1);
	public static final TabRegistry DB_OPEN_MAPPER = new TabRegistry(2);
	public static final TabRegistry TAB_MAPPER = new TabRegistry(3);
	public static final TabRegistry REFRESH_MAPPER = new TabRegistry(4);
	public static final TabRegistry RELEASE_MAPPER = new TabRegistry(5);
	public final int kind;
	public static final TabRegistry SECTION_MAPPER = new TabRegistry(6);
	public static final TabRegistry SIZE_MAPPER = new TabRegistry(7);
	public static final TabRegistry ORDER_MAPPER = new TabRegistry(8);
	public static final TabRegistry LABEL_MAPPER = new TabRegistry(9);

	@Override
	public void accept(Object obj) {
		((u9.b0_2.c_2) obj).b.release();
	}

	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0 -> {
				return ((androidx.sqlite.db.SupportSQLiteDatabase) obj).isDatabaseIntegrityOk();
			}
			case 1, 2 -> {
				Throwable th = (Throwable) obj;
				// Kinds 1 and 2 never return; they always wrap the incoming throwable in a db-open
				// timeout.
				throw new com.google.android.datatransport.runtime.synchronization.SynchronizationException("Timed out while trying to open db.", th);
			}
			default -> {
				// The default branch covers kinds 3 to 9.
				return ((ClipKeyedSource) obj).loadState;
			}
		}
	}

	@Override
	public Object extractKey(Object obj) {
		// Every item is cast to Article, whatever the kind.
		return ((Article) obj).id;
	}

	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
		return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.AdtsExtractor(0)};
	}

	@Override
	public String getFormattedValue(float value) {
		// Truncates the slider value to whole units before formatting; TimeFormat decides how
		// those units are shown.
		return TimeFormat.formatDuration((long) value);
	}

	@Override
	public void onConfigureTab(TabLayout.Tab tab, int position) {
		// Position 0 is titled users and every other position hashtags, so a third tab would also
		// read hashtags.
		tab.setText(position == 0 ? R.string.users_label : R.string.hashtags_label);
	}

	public TabRegistry(int kind) {
		this.kind = kind;
	}

	@Override
	public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
		return createExtractors();
	}

	@Override
	public void invoke(Object obj, com.google.android.exoplayer2.util.ExoFlags flags) {
	}
}
