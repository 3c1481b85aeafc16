package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.u_2;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Credit;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import g1.z_2;

// Loads only the first page of credits; no further pages are requested.
public class CreditDataSource extends z_2<Integer, Credit> {

    public final u_2<LoadState> state = new u_2<>(LoadState.IDLE);

    /**
     * Page 1 is requested whatever params holds.
     */
    @Override
    public void e(@NonNull c_2<Integer> params, @NonNull b_2<Integer, Credit> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getCredits(1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Credit>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Credit>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Credit>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Credit> body = response.body();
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
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Credit>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void d(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Credit> callback) {

    }

    /**
     * Left empty, so this source never requests any page beyond the first.
     */
    @Override
    public void c(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Credit> callback) {

    }

    /**
     * Every call to a() builds a new source and publishes it through source.
     */
    public static class CreditDataSourceFactory extends g1.d_2.b_2<Integer, Credit> {

        public u_2<CreditDataSource> source = new u_2<>();

        @NonNull
        @Override
        public g1.d_2<Integer, Credit> a() {
            CreditDataSource dataSource = new CreditDataSource();
            source.j(dataSource);
            return dataSource;
        }
    }
}
