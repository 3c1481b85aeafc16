package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.u_2;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Gift;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import g1.z_2;

// Loads only the first page of gifts; no further pages are requested.
public class GiftDataSource extends z_2<Integer, Gift> {

    public final u_2<LoadState> state = new u_2<>(LoadState.IDLE);

    /**
     * Page 1 is requested whatever params holds.
     */
    @Override
    public void e(@NonNull c_2<Integer> params, @NonNull b_2<Integer, Gift> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getGifts(1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Gift>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Gift>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Gift>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Gift> body = response.body();
                            // null stands where the paged sources pass 2, which fits the
                            // single-page rule above.
                            callback.b(body.data, null, null);
                            state.j(LoadState.LOADED);
                        } else {
                            // A non-success response or a failure only changes state; the callback
                            // is not called.
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Gift>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void d(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Gift> callback) {

    }

    /**
     * Left empty, so this source never requests any page beyond the first.
     */
    @Override
    public void c(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Gift> callback) {

    }

    /**
     * Every call to a() builds a new source and publishes it through source.
     */
    public static class GiftDataSourceFactory extends g1.d_2.b_2<Integer, Gift> {

        public u_2<GiftDataSource> source = new u_2<>();

        @NonNull
        @Override
        public g1.d_2<Integer, Gift> a() {
            GiftDataSource dataSource = new GiftDataSource();
            source.j(dataSource);
            return dataSource;
        }
    }
}
