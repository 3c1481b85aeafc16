package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.rendarix.janu_status.data.models.StickerSection;

import java.util.List;

public final class StickerTabBinder implements ab.b_2.b_3, com.google.android.material.tabs.c_2.b_2 {

    public final List sections;

    public StickerTabBinder(List sections, int kind) {
        this.sections = sections;
    }

    /**
     * Titles each tab with its section name. pos must be a valid index into sections, or get
     * throws.
     */
    @Override
    public void h(TabLayout.g_2 tab, int pos) {
        tab.c(((StickerSection) sections.get(pos)).name);
    }
}
