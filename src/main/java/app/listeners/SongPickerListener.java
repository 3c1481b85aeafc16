package app.listeners;

import android.text.Editable;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.events.EventConsumer;
import app.events.SearchEvent;
import app.paging.SongDataSource;
import com.rendarix.janu_status.activities.SongPickerActivity;

import java.util.List;
import java.util.Objects;

/**
 * Serves several SongPickerActivity hooks. Kind matters only in onChanged, where 2 means a new
 * search query and any other value a new id list.
 */
public final class SongPickerListener implements EventConsumer<SearchEvent>, SwipeRefreshLayout.OnRefreshListener, Observer {

    public final SongPickerActivity activity;

    public final int kind;

    public SongPickerListener(SongPickerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(SearchEvent searchEvent) {
        final SongPickerActivity activity = this.activity;
        Objects.requireNonNull(activity);
        final Editable text = searchEvent.editable;
        // A null editable is forwarded as null, not as an empty string.
        activity.viewModel.query.postValue(text != null ? text.toString() : null);
    }

    @Override
    public void onRefresh() {
        // Before the first data source exists there is nothing to refresh, so the call does
        // nothing.
        final SongDataSource dataSource = (SongDataSource) activity.viewModel.searchSource.sourceLiveData.getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 2: {
                final SongPickerActivity activity = this.activity;
                final String query = (String) o;
                final SongDataSource.SongSourceFactory factory = activity.viewModel.searchSource;
                // The factory field is set before invalidating, so the source that replaces the
                // current one reads the new query.
                factory.query = query;
                final SongDataSource dataSource = (SongDataSource) factory.sourceLiveData.getValue();
                if (dataSource != null) {
                    dataSource.invalidate();
                }
                break;
            }
            default: {
                final SongPickerActivity activity = this.activity;
                // The cast is unchecked; a list with other element types fails only when an
                // element is read as an Integer.
                final List<Integer> list = (List<Integer>) o;
                final SongDataSource.SongSourceFactory factory = activity.viewModel.searchSource;
                factory.ids = list;
                final SongDataSource dataSource = (SongDataSource) factory.sourceLiveData.getValue();
                if (dataSource != null) {
                    dataSource.invalidate();
                }
                break;
            }
        }
    }
}
