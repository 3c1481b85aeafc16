package app.runner;

import android.database.Cursor;
import android.net.Uri;

import com.rendarix.janu_status.data.models.ArticleSection;
import com.rendarix.janu_status.data.models.ClipSection;
import com.rendarix.janu_status.data.models.Hashtag;

import java.util.Locale;
import java.util.Map;

/**
 * Stateless mappers selected by `kind`. The shared constants are the only instances created here.
 */
public final class MapperRegistry implements androidx.arch.core.util.Function, r8.j_2.b_2,
	la.m_2.a_2,
	b9.m_2,
	o4.b_2,
	wd.c_2,
	zj.a_2.a_3,
	xc.f_2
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

	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0 -> {
				return ((m1.a_2) obj).r();
			}
			default -> {
				Cursor cursor = (Cursor) obj;
				// Reads column 0 of the first row. An empty cursor yields 0 rather than null.
				return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
			}
		}
	}

	@Override
	public Object b(Object obj) {
		switch (this.kind) {
			case 9 -> {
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
	public b9.i_2[] e() {
		switch (this.kind) {
			case 4 -> {
				return createAll();
			}
			default -> {
				return new b9.i_2[]{new k9.w_2()};
			}
		}
	}

	@Override
	public String f(float f_1) {
		return String.format(Locale.US, "%dms", Integer.valueOf(((int) f_1) - 2500));
	}

	@Override
	public void onComplete(xc.l_2 task) {
		task.p();
	}

	public MapperRegistry(int i_1) {
		this.kind = i_1;
	}

	private b9.i_2[] createAll() {
		return b9.l_2.b();
	}

	@Override
	public void c(Object obj) {
		((com.google.android.exoplayer2.p_2.c_2) obj).m();
	}

	@Override
	public b9.i_2[] g(Uri uri, Map map) {
		return b9.l_2.a(this, uri, map);
	}
}
