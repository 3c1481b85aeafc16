/*
 * Retrofit callback that reports the splash screen's user lookup to the activity. A successful
 * response passes the body's user to onUserLoaded. An unsuccessful response, a null response or a
 * network failure each pass null, so onUserLoaded is called once per call either way.
 */
package app.listeners;

import com.rendarix.janu_status.activities.SplashActivity;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

public class SplashUserCallback implements retrofit2.Callback<Wrappers.Single<User>> {

    public final SplashActivity activity;

    public SplashUserCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<User>> call, retrofit2.Response<Wrappers.Single<User>> response) {
        if (response != null) {
            final int code = response.code();

        }

        if (response != null && response.isSuccessful()) {
            activity.onUserLoaded(response.body().data);
        } else {
            activity.onUserLoaded(null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<User>> call, Throwable t) {
        activity.onUserLoaded(null);
    }
}
