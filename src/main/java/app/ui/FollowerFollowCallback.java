package app.ui;

import com.rendarix.janu_status.fragments.FollowersFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of following a user from the followers list. The row already shows the follow, so neither
 * outcome changes the screen.
 */
public final class FollowerFollowCallback implements Callback<ResponseBody> {

    public final FollowersFragment fragment;

    public FollowerFollowCallback(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
