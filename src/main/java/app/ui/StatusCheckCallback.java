/*
 * Retrofit callback for a request made from a PlayerFragment. It reads the response status code,
 * using -1 when there is no response, and does nothing on failure.
 */
package app.ui;

import com.rendarix.janu_status.fragments.PlayerFragment;

public class StatusCheckCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    public StatusCheckCallback(PlayerFragment fragment) {
        super();
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        int status = -1;
        if (response != null) status = response.code();
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
    }
}
