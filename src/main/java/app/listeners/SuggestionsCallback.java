/*
 * Completes a raw-body Retrofit request started from the suggestions screen without acting on the
 * outcome. Success and failure both return without touching the activity or the UI.
 */
package app.listeners;

import com.rendarix.janu_status.activities.SuggestionsActivity;

public class SuggestionsCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    public SuggestionsCallback(SuggestionsActivity activity) {
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response != null) {
            final int code = response.code();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {

    }
}
