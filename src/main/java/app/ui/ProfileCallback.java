/*
 * Retrofit callback for a raw response body that changes no state: the constructor keeps no
 * fragment reference, onResponse only reads the status code, and onFailure is empty.
 */
package app.ui;

import com.rendarix.janu_status.fragments.ProfileFragment;

public class ProfileCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public ProfileCallback(ProfileFragment fragment) {

    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable th) {

    }
}
