/*
 * Retrofit callback for a call with a raw ResponseBody; neither outcome changes any state, and the
 * fragment argument is not kept.
 */
package app.ui;

import com.rendarix.janu_status.fragments.NotificationsFragment;

public class NotificationsFetchCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    public NotificationsFetchCallback(NotificationsFragment fragment) {
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }

    }

    /**
     * Retrofit reports network and conversion errors here; HTTP error statuses arrive in
     * onResponse.
     */
    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable th) {
    }
}
