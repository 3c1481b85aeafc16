/*
 * Pages drafts out of the local client database, keyed by the id of each draft. loadInitial reads
 * the first block of requestedLoadSize rows. After that, the paging library takes the id of the
 * last loaded draft via getKey and passes it to loadAfter, which reads the next block after that
 * id. Both reads run synchronously on the calling thread and post LOADING, then LOADED, to state.
 * The factory creates a fresh source each time and publishes it through its source LiveData.
 */
package app.paging;

import androidx.annotation.NonNull;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.entities.Draft;

import java.util.List;

import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

// Item-keyed source of drafts read from the local database, keyed by draft id.
public class DraftDataSource extends ItemKeyedDataSource {

    /**
     * Only ever moves to LOADING and LOADED. No ERROR is posted.
     */
    public final androidx.lifecycle.MutableLiveData<LoadState> state = new androidx.lifecycle.MutableLiveData<>(LoadState.IDLE);

    @NonNull
    @Override
    public Object getKey(@NonNull Object item) {
        // The returned id becomes params.key in loadAfter, where it is cast to Integer, so ids
        // must be integer values.
        return ((Draft) item).id;
    }

    @Override
    public void loadAfter(@NonNull LoadParams params, @NonNull LoadCallback callback) {
        state.postValue(LoadState.LOADING);

        // Runs a blocking query. For example, with the last draft's id as the key and a load size
        // of 20, it returns up to 20 drafts for that position.
        List<Draft> drafts = MainApplication.services.get(ClientDatabase.class).draftDao().getPage((Integer) params.key, params.requestedLoadSize);
        // Results are delivered before LOADED is posted, because the query returns synchronously.
        callback.onResult(drafts);

        state.postValue(LoadState.LOADED);
    }

    @Override
    public void loadBefore(@NonNull LoadParams params, @NonNull LoadCallback callback) {

    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback callback) {
        state.postValue(LoadState.LOADING);

        // The first block uses only the requested size and no key.
        List<Draft> drafts = MainApplication.services.get(ClientDatabase.class).draftDao().getPageAfter(params.requestedLoadSize);
        callback.onResult(drafts);

        state.postValue(LoadState.LOADED);
    }


    /**
     * Declares Integer keys and Draft items for the raw DraftDataSource it returns.
     */
    public static class DraftDataSourceFactory extends DataSource.Factory<Integer, Draft> {

        public androidx.lifecycle.MutableLiveData<DraftDataSource> source = new androidx.lifecycle.MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, Draft> create() {
            DraftDataSource dataSource = new DraftDataSource();
            source.postValue(dataSource);
            return dataSource;
        }
    }

}
