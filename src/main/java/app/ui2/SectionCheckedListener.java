package app.ui2;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.rendarix.janu_status.data.models.ArticleSection;
import com.rendarix.janu_status.fragments.NewsFragment;

/**
 * A news section chip checked or unchecked: adds or removes the section in the news screen's
 * selected sections, which filters the articles.
 */
public final class SectionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final NewsFragment.SectionAdapter adapter;
    public final ArticleSection section;

    public SectionCheckedListener(NewsFragment.SectionAdapter adapter, ArticleSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        NewsFragment fragment = FragmentManager.findFragment(button);
        fragment.viewModel.selectedSectionIds.setValue(listeners.SectionCheckedListener.toggle(
                fragment.viewModel.selectedSectionIds.getValue(), section.id, checked));
    }
}
