package app.paging;

import androidx.annotation.NonNull;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.entities.Draft;

import java.util.List;

import g1.j_2;

// Item-keyed source of drafts read from the local database, keyed by draft id.
public class DraftDataSource extends j_2 {

    public final androidx.lifecycle.u_2<LoadState> state = new androidx.lifecycle.u_2<>(LoadState.IDLE);

    @NonNull
    @Override
    public Object c(@NonNull Object item) {
        // The key is the draft's id. The cast throws for any item that is not a Draft.
        return ((Draft) item).id;
    }

    @Override
    public void f(@NonNull d_2 params, @NonNull a_2 callback) {
        // The read runs on the calling thread. If the dao throws, state is left at LOADING.
        state.j(LoadState.LOADING);

        // params.a is cast to Integer, so a key of any other type throws here.
        List<Draft> drafts = MainApplication.services.get(ClientDatabase.class).draftDao().getPage((Integer) params.a, params.b);
        callback.a(drafts);

        state.j(LoadState.LOADED);
    }

    @Override
    public void g(@NonNull d_2 params, @NonNull a_2 callback) {

    }

    @Override
    public void h(@NonNull c_2 params, @NonNull b_2 callback) {
        state.j(LoadState.LOADING);

        // Only params.b is passed on here; no key is read.
        List<Draft> drafts = MainApplication.services.get(ClientDatabase.class).draftDao().getPageAfter(params.b);
        callback.a(drafts);

        state.j(LoadState.LOADED);
    }


    public static class DraftDataSourceFactory extends g1.d_2.b_2<Integer, Draft> {

        public androidx.lifecycle.u_2<DraftDataSource> source = new androidx.lifecycle.u_2<>();

        @NonNull
        @Override
        public g1.d_2<Integer, Draft> a() {
            DraftDataSource dataSource = new DraftDataSource();
            source.j(dataSource);
            return dataSource;
        }
    }

}
