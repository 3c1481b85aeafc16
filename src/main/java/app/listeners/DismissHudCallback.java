package app.listeners;

import com.rendarix.janu_status.activities.BaseLiveStreamActivity;

public class DismissHudCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final com.kaopiz.kprogresshud.KProgressHUD hud;
    public final BaseLiveStreamActivity activity;

    public DismissHudCallback(BaseLiveStreamActivity activity, com.kaopiz.kprogresshud.KProgressHUD hud) {
        this.activity = activity;
        this.hud = hud;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        // Runs on every response, whatever its status, and then closes the activity. A failure
        // only dismisses the HUD and leaves the activity open.
        hud.dismiss();
        activity.finish();
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        hud.dismiss();
    }
}
