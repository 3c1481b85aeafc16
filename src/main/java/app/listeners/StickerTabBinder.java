/*
 * Names each tab of a TabLayoutMediator after the sticker section at the same position, so the
 * sections list must cover every tab position the mediator asks for.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.rendarix.janu_status.data.models.StickerSection;

import java.util.List;

public final class StickerTabBinder implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {

    public final List sections;

    public StickerTabBinder(List sections, int kind) {
        this.sections = sections;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int pos) {
        tab.setText(((StickerSection) sections.get(pos)).name);
    }
}
