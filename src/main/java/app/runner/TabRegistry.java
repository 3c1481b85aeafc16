package app.runner;

import android.net.Uri;

import com.google.android.material.tabs.TabLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Article;

import java.util.Map;

import app.paging.ClipKeyedSource;
import app.util.TimeFormat;

public final class TabRegistry implements androidx.arch.core.util.Function, r8.j_2.b_2,
	la.m_2.b_2,
	b9.m_2,
	la.e_2,
	wd.c_2,
	zj.a_2.a_3,
	com.google.android.material.tabs.c_2.b_2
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
	public void a(Object obj) {
		((u9.b0_2.c_2) obj).b.release();
	}

	@Override
	public Object apply(Object obj) {
		switch (this.kind) {
			case 0 -> {
				return ((m1.a_2) obj).t0();
			}
			case 1 -> {
				Throwable th = (Throwable) obj;
				throw new s8.a_2("Timed out while trying to open db.", th);
			}
			default -> {
				return ((ClipKeyedSource) obj).loadState;
			}
		}
	}

	@Override
	public Object b(Object obj) {
		return ((Article) obj).id;
	}

	@Override
	public b9.i_2[] e() {
		return new b9.i_2[]{new k9.e_2(0)};
	}

	@Override
	public String f(float f_1) {
		return TimeFormat.formatDuration((long) f_1);
	}

	@Override
	public void h(TabLayout.g_2 tab, int i_1) {
		tab.b(i_1 == 0 ? R.string.users_label : R.string.hashtags_label);
	}

	public TabRegistry(int i_1) {
		this.kind = i_1;
	}

	@Override
	public b9.i_2[] g(Uri uri, Map map) {
		return b9.l_2.a(this, uri, map);
	}

	@Override
	public void d(Object obj, la.i_2 flags) {
	}
}
