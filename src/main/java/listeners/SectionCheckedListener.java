package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.CompoundButton;

import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.data.models.SongSection;

import java.util.ArrayList;
import java.util.List;

/**
 * A song section chip checked or unchecked: adds or removes the section in the song picker's
 * selected sections, which filters the songs.
 */
public final class SectionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SongPickerActivity.SectionAdapter adapter;
    public final SongSection section;

    public SectionCheckedListener(SongPickerActivity.SectionAdapter adapter, SongSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SongPickerActivity activity = (SongPickerActivity) activityOf(button.getContext());
        List<Integer> selected = activity.viewModel.selectedSections.getValue();
        activity.viewModel.selectedSections.setValue(toggle(selected, section.id, checked));
    }

    /** A copy of the ids with id added (checked) or removed; a null list counts as empty. */
    public static List<Integer> toggle(List<Integer> ids, int id, boolean checked) {
        List<Integer> result = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        result.remove(Integer.valueOf(id));
        if (checked) {
            result.add(id);
        }
        return result;
    }

    /** The activity a view's context belongs to (views may wrap it in theme wrappers). */
    public static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
