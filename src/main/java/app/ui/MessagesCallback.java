/*
 * Reloads the messages thread on the fragment after a successful Retrofit request; failures and
 * unsuccessful responses change nothing.
 */
package app.ui;

import com.rendarix.janu_status.fragments.MessagesFragment;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class MessagesCallback implements Callback<ResponseBody> {
    public final MessagesFragment fragment;

    public MessagesCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
        // isSuccessful means an HTTP 2xx code; any other code skips the reload.
        if (response != null && response.isSuccessful()) {
            MessagesFragment fragment = this.fragment;
            fragment.loadThread();
        }
    }

    /**
     * Network failures are dropped without any action.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
    }
}
