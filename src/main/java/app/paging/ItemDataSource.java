package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.u_2;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Item;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import g1.z_2;

// Page-keyed source of items; pages are numbered from 1.
public class ItemDataSource extends z_2<Integer, Item> {

    public final u_2<LoadState> state = new u_2<>(LoadState.IDLE);

    /**
     * Page 1 is requested whatever params holds, so this call always starts from the first page.
     */
    @Override
    public void e(@NonNull c_2<Integer> params, @NonNull b_2<Integer, Item> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getItems(1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Item>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Item>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Item>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Item> body = response.body();
                            // The 2 follows the page-plus-one rule that c applies to params.a, so
                            // the next request asks for page 2.
                            callback.b(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            // A non-success response or a failure only changes state; the callback
                            // is not called.
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Item>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void d(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Item> callback) {

    }

    /**
     * Requests page params.a and hands on params.a + 1. An empty page still moves the number
     * forward.
     */
    @Override
    public void c(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Item> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getItems(params.a)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Item>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Item>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Item>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Item> body = response.body();
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Item>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    /**
     * Every call to a() builds a fresh source and publishes it through source, so observers of
     * source reach the newest instance's state.
     */
    public static class ItemDataSourceFactory extends g1.d_2.b_2<Integer, Item> {

        public u_2<ItemDataSource> source = new u_2<>();

        @NonNull
        @Override
        public g1.d_2<Integer, Item> a() {
            ItemDataSource dataSource = new ItemDataSource();
            source.j(dataSource);
            return dataSource;
        }
    }
}
